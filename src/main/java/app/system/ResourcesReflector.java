/*
 * Calls Resources.getFloat by reflection on the Resources object given to setResources.
 */
package app.system;

public class ResourcesReflector extends ReflectClass {

    public static ResourcesReflector instance = new ResourcesReflector();

    public ResourcesReflector() {
        super("android.content.res.Resources");
    }

    public void setResources(Object resources) {
        // Sets the target of the shared static instance rather than of this object.
        instance.target = resources;
    }

    public float getFloatResource(int id) {
        try {
            // A null result throws on unboxing to float, which is caught and returned as 0.
            return instance.invokeMethod("getFloat", new Class[]{
                    int.class
            }, float.class, id);
        } catch(NullPointerException ev) {
            ev.printStackTrace();
            return 0;
        }
    }
}
