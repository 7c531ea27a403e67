// Stand-in for the loading indicator of the Transferee image viewer (com.hitomi.tilibrary, served only
// outside Maven Central), under its obfuscated name. The viewer here shows pictures as Glide delivers
// them, so it draws no progress.
package com.hitomi.tilibrary.b.d;

public class a_2 {
}
