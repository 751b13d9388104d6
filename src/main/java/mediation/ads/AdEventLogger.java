/*
 * Turns a MAX ad callback into analytics records. logAdEvent normalises the ad's network name with
 * toCanonicalName, then sends the ad unit id, revenue, network and placement, with the caller's
 * two labels, to Analytics.logAd. It then hands off to sendEvent, which builds one event name from
 * the labels and reports it twice: through AdjustTracker.trackSimpleEvent and through a static
 * method looked up by reflection. The ad wrapper classes call logAdEvent from their display, click
 * and revenue callbacks. The only shared state is the static TAG used when logging unmatched
 * network names.
 */
package mediation.ads;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;

import analytics2.Analytics;

import analytics.AdjustTracker;

import decoder.StringDecoder;

import core.AppContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdEventLogger {
    /**
     * Set once by the static initialiser below and used only as the Log tag for unmatched network
     * names.
     */
    private static String TAG = "";

    static {
        // Runs when the class is first loaded, before any static method can execute, so TAG is set
        // by the time toCanonicalName logs.
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    // Maps a mediation network name to its reporting name; unknown names are logged and returned unchanged
    public static String toCanonicalName(String name) {
        // The hash code only picks a candidate branch; each case then confirms with equals,
        // because different strings can share a hash code. A failed equals breaks to the fallback
        // instead of returning. A null name throws NullPointerException here.
        switch (name.hashCode()) {
            case -2118473762:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -2101398755:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -2101048242:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1911674237:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1815097323:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1797095055:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1721428911:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1654014959:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -1164953351:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -885611305:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -795510179:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -792031545:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case -513187163:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2336756:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2390490:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2424269:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2581482:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 149942051:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 561774310:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 822154038:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 1214795319:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 1536087374:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 1553154373:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            case 2015979731:
                if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    return StringDecoder.decode(new byte[]{}, "");
                }
                break;
            // Names whose hash matches no case end up on the log-and-return path below. So do
            // names that share a case's hash but fail its equals check.
            default:
                break;
        }
        // Logs at error level with the unmatched name appended to a decoded prefix, then returns
        // the input unchanged. Unknown networks are still reported, just under their raw name.
        Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + name);
        return name;
    }

    /**
     * adUnit and format are the caller's labels, not SDK values. The ad must be non-null, since
     * its network name is read first.
     */
    public static void logAdEvent(String adUnit, String format, MaxAd ad) {
        // The network is normalised once and reused, so Analytics and both sendEvent sinks see the
        // same name for the ad.
        String network = toCanonicalName(ad.getNetworkName());
        // The ad's unit id is passed twice, with decoded constants between the arguments. The
        // argument order follows Analytics.logAd's parameter list, so reorder only together with
        // it.
        Analytics.logAd(StringDecoder.decode(new byte[]{}, ""), format, ad.getAdUnitId(),
                StringDecoder.decode(new byte[]{}, ""), adUnit, ad.getRevenue(),
                StringDecoder.decode(new byte[]{}, ""), ad.getAdUnitId(), network, ad.getNetworkPlacement());
        // sendEvent takes format before adUnit, the reverse of this method's own parameter order.
        AdEventLogger.sendEvent(format, adUnit, network);
    }

    private static void sendEvent(String format, String adUnit, String network) {
        noOp(adUnit, format);
        // The event name is format, then a decoded separator, then adUnit, in that order. The same
        // name goes to both sinks below.
        String eventName = format + StringDecoder.decode(new byte[]{}, "") + adUnit;
        // Each sink has its own try block, so a failure in the tracker does not stop the
        // reflective call.
        try {
            AdjustTracker.trackSimpleEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The class and method names are decoded on every call. The lookup needs a public
            // method taking (Context, String, String).
            Class<?> reflectedClass = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Method reflectedMethod = reflectedClass.getMethod(StringDecoder.decode(new byte[]{}, ""),
                    Context.class, String.class, String.class);
            // A null receiver means the target must be static, otherwise invoke throws
            // NullPointerException. That exception, and every other failure here, is printed and
            // swallowed, so ad callbacks never see an exception from logging.
            reflectedMethod.invoke(null, AppContext.getContext(), eventName, network);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void noOp(String adUnit, String format) {}
}
