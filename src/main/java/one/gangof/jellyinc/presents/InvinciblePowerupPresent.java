/*
 * A present of the invincible powerup type, built with 1 and 2.
 */
package one.gangof.jellyinc.presents;

public class InvinciblePowerupPresent extends Present {
    public InvinciblePowerupPresent() {
        super(Types.InvinciblePowerup, 1, 2);
    }
}
