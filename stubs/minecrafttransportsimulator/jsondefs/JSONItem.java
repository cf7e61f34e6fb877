package minecrafttransportsimulator.jsondefs;

// Stand-in for the vehicle mod's item definition: only the item's component type.
public class JSONItem {
    public final JSONItemGeneric item = new JSONItemGeneric();

    public static class JSONItemGeneric {
        public ItemComponentType type;
    }

    public enum ItemComponentType {
        REPAIR_PACK
    }
}
