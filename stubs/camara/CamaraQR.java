/*
 * Stand-in for the device's camera and its QR reading (a device this machine lacks): the caller
 * holds a QR in front of the camera with mostrarQR, and the camera screen reads its text.
 */
package camara;

public final class CamaraQR {
    private static String sTextoQR;

    private CamaraQR() {
    }

    /** Pone delante de la cámara un QR con este texto (null: no hay ningún QR delante) */
    public static void mostrarQR(String texto) {
        sTextoQR = texto;
    }

    /** Texto del QR que está delante de la cámara, o null si no hay ninguno */
    public static String leerQR() {
        return sTextoQR;
    }
}
