package minecrafttransportsimulator.rendering;

// Stand-in for the vehicle mod's renderable part: it records the texture it is drawn with.
public class RenderableData {
    public final VertexObject vertexObject;
    public String texture;
    public String drawnWith;

    public RenderableData(String name, String texture) {
        this.vertexObject = new VertexObject(name);
        this.texture = texture;
    }

    public void render() { drawnWith = texture; }

    public static class VertexObject {
        public final String name;

        VertexObject(String name) { this.name = name; }
    }
}
