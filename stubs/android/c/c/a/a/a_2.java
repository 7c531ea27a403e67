// Stand-in for the entry point of the NewbieGuide library (com.app.hubert.guide.NewbieGuide, served
// only outside Maven Central) under its obfuscated name: a(fragment) = with(fragment).
package c.c.a.a;

import androidx.fragment.app.Fragment;

public class a_2 {

    public static com.app.hubert.guide.core.a_2 a(Fragment fragment) {
        return new com.app.hubert.guide.core.a_2(fragment);
    }
}
