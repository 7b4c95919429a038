/*
 * A present of the gems type, built with the numbers 1 and 3.
 */
package one.gangof.jellyinc.presents;

public class GemPresent extends Present {
    public GemPresent() {
        super(Types.Gems, 1, 3);
    }
}
