/*
 * Holds one shared instance, chosen once at class load: an a when e_2.b() is below 9, otherwise a
 * c_2.
 */
package c.b.b.y.o;

import c.b.b.y.e_2;

import java.lang.reflect.AccessibleObject;

public abstract class b_2 {

  public static final b_2 a =
      e_2.b() < 9 ? new a() : new c_2();

  /**
   * Returns the accessor for this platform.
   */
  public static b_2 a() {
    return a;
  }

  public abstract void a(AccessibleObject ao);
}
