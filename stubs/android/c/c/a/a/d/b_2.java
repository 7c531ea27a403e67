// Stand-in for the highlight type of the NewbieGuide library (com.app.hubert.guide.model.HighLight,
// served only outside Maven Central) under its obfuscated name; a_2 = its Shape.
package c.c.a.a.d;

public class b_2 {

    public enum a_2 {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
