/*
 * Returns true with the given percent chance: 100 or more always true, 0 or less always false,
 * otherwise when Math.random is below percent/100.
 */
package dordara.mtpfishingPlugin;

public class weightedRandom {

    public static boolean getProzentRandom(final int prozent){
        if (prozent > 99) {
            return true;
        } else if (prozent < 1) {
            return false;
        }
        final double prozentDouble = prozent / 100.0;
        if (Math.random() >= prozentDouble) {
            return false;
        } else {
            return true;
        }
    }
}
