/*
 * Captures a generic type as a value, taken either from the type argument of a subclass or from a
 * Type passed in. Each constructor stores the type as processed by b_2.b, a class computed from it
 * by b_2.e, and the type's hashCode. hashCode therefore returns a stored field, while equals and
 * toString defer to b_2 on the stored type.
 */
package c.b.b.z;

import c.b.b.y.b_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a<T> {
  public final Class<? super T> a_4;
  public final Type b;
  public final int c_4;

  /**
   * Works only through a subclass. Creating an a directly throws "Missing type parameter.",
   * because its generic superclass is plain Object, a Class.
   */
  public a() {
    this.b = b(getClass());
    this.a_4 = (Class<? super T>) b_2.e(b);
    this.c_4 = b.hashCode();
  }

  public static Type b(Class<?> subclass) {
    Type superclass = subclass.getGenericSuperclass();
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    ParameterizedType parameterized = (ParameterizedType) superclass;
    return b_2.b(parameterized.getActualTypeArguments()[0]);
  }

  public final Class<? super T> a() {
    return a_4;
  }

  public final Type b() {
    return b;
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof a<?>
        && b_2.a(b, ((a<?>) o).b);
  }

  @Override public final int hashCode() {
    return this.c_4;
  }

  @Override public final String toString() {
    return b_2.h(b);
  }

  public static a<?> a(Type type) {
    return new a<Object>(type);
  }

  public static <T> a<T> a(Class<T> type) {
    return new a<T>(type);
  }

  @SuppressWarnings("unchecked")
  public a(Type type) {
    c.b.b.y.a.a(type);
    this.b = b_2.b(type);
    this.a_4 = (Class<? super T>) b_2.e(this.b);
    this.c_4 = this.b.hashCode();
  }
}
