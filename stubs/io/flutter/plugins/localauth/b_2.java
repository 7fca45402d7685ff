// Stand-in for the local_auth plugin's obfuscated runnable b_2: kind 26 runs the posted task.
package io.flutter.plugins.localauth;

public final class b_2 implements Runnable {
    private final Object owner;
    private final Object task;
    private final int kind;

    public b_2(Object owner, Object task, int kind) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Runnable) task).run();
    }
}
