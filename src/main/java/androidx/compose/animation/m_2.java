package androidx.compose.animation;

public final class m_2 {
    /** (a - b) * c + d */
    public static double a(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }
}
