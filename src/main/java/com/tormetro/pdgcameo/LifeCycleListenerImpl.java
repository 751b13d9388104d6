/*
 * Subclass overriding no hooks, so every lifecycle callback stays a no-op.
 */
package com.tormetro.pdgcameo;

public class LifeCycleListenerImpl extends LifeCycleListener {

}
