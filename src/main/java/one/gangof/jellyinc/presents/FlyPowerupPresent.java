/*
 * A present of the fly powerup type, built with 1 and 2.
 */
package one.gangof.jellyinc.presents;

public class FlyPowerupPresent extends Present {
    public FlyPowerupPresent() {
        super(Types.FlyPowerup, 1, 2);
    }
}
