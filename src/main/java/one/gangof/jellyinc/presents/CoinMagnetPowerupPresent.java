/*
 * A present of the coin magnet powerup type, built with 1 and 2.
 */
package one.gangof.jellyinc.presents;

public class CoinMagnetPowerupPresent extends Present {
    public CoinMagnetPowerupPresent() {
        super(Types.CoinMagnetPowerup, 1, 2);
    }
}
