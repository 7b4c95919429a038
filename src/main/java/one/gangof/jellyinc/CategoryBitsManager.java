package one.gangof.jellyinc;

import com.badlogic.gdx.utils.ObjectMap;

public class CategoryBitsManager {
    private ObjectMap<String, Short> bits = new ObjectMap<>();

    /**
     * Each new name gets the next bit, and the same name always gets the same bit.
     */
    public short getBits(String name) {
        if (!bits.containsKey(name)) {
            bits.put(name, (short) (1 << bits.size));
        }
        return bits.get(name);
    }
}
