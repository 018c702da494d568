/*
 * A virtual user, known only by its integer id.
 */
package app.core;

public final class VirtualUser {
    public final int id;

    public VirtualUser(int id) {
        this.id = id;
    }
}
