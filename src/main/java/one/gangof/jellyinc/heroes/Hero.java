/*
 * Mutable hero record; price is a boxed Integer, so it may be null.
 */
package one.gangof.jellyinc.heroes;

public class Hero {
	public String id;
	public float alpha;
	public String color;
	public String texturePrefix;
	public String scientistPrefix;
	public float texturePadding;
	public boolean unlocked;
	public Integer price;
}
