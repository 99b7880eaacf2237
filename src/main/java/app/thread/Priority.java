/*
 * Priority levels in declaration order; TaskExecutor's comparator runs lower ordinals first, so
 * HIGH goes first.
 */
package app.thread;

public enum Priority {
    HIGH, NORMAL, LOW
}
