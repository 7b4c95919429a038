/*
 * Fixed Gem: passes "gems3", "gems_default", 5000 and 25 to Gem.
 */
package one.gangof.jellyinc.gems;

public class Gems3 extends Gem {
	public Gems3() {
		super("gems3", "gems_default", 5000, 25);
	}
}
