/*
 * Base for gem kinds: each holds an id, a texture name, a price and an amount, set once by the
 * constructor.
 */
package one.gangof.jellyinc.gems;

public abstract class Gem {
	public String id;
	public String texture;
	public int price;
	public int amount;

	public Gem(String id, String texture, int price, int amount) {
		this.id = id;
		this.texture = texture;
		this.price = price;
		this.amount = amount;
	}
}
