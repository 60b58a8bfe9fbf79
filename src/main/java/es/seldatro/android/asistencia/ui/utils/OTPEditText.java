/*
 * EditText subclass with only the two-argument constructor used when inflating from XML. It adds
 * no behaviour of its own.
 */
package es.seldatro.android.asistencia.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Campo del código de asistencia (un dígito por posición, 6 posiciones en su layout)
 */
public class OTPEditText extends AppCompatEditText {

    public OTPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
