/*
 * A present of the coins type, built with the numbers 50 and 150.
 */
package one.gangof.jellyinc.presents;

public class CoinPresent extends Present {
    public CoinPresent() {
        super(Types.Coins, 50, 150);
    }
}
