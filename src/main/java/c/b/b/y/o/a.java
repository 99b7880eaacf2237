/*
 * A concrete b_2 whose a method calls setAccessible(true) on the given reflected member.
 */
package c.b.b.y.o;

import java.lang.reflect.AccessibleObject;

public final class a extends b_2 {
  @Override
  public void a(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
