/*
 * Runs the GameSession test class through JUnitCore. It prints each failure's trace to stderr and
 * exits with 0 when all pass, 1 otherwise, so a calling script can read the outcome.
 */
package com.tormetro.pdgcameo;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

// The start: runs the game session under Robolectric; see README.md.
public class GameConsole {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameSession.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
