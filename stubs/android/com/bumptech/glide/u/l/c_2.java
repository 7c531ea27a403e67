// Stand-in for Glide's state verifier under its obfuscated name (com.bumptech.glide.util.pool.StateVerifier):
// the in-tree copy of Glide's object pools (u/l/a_2.java) marks pooled objects through it. Glide's
// own class cannot take its place, as its setter is package-private.
package com.bumptech.glide.u.l;

public class c_2 {

    private volatile boolean recycled;

    /** Marks the owning object as released to (true) or taken from (false) its pool. */
    public void b(boolean isRecycled) {
        recycled = isRecycled;
    }
}
