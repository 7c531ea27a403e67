// Stand-in for the result listener of vivo's push SDK (a vendor jar no registry serves): state 0 is
// success, any other value a failure code.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
