/*
 * Wires the lock module by hand. One SessionHelper goes to both the auth task and ApiClientSalto,
 * a SaltoRepository joins the backend and local sources, and two use cases drive the screen. Each
 * use case publishes Evento-wrapped LiveData, observed with the activity as lifecycle owner, so
 * every value is shown at most once and nothing is applied after destruction. The key query starts
 * on each creation in a main-thread coroutine; the lock opens only from the button.
 */
package es.seldatro.android.saltolock.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import es.seldatro.android.asistencia.R
import es.seldatro.android.commons.network.helpers.SessionHelper
import es.seldatro.android.saltolock.data.LocalDataSource
import es.seldatro.android.saltolock.data.SaltoBackendDataSource
import es.seldatro.android.saltolock.data.SaltoRepository
import es.seldatro.android.saltolock.data.network.ApiClientSalto
import es.seldatro.android.saltolock.domain.CerraduraSalto
import es.seldatro.android.saltolock.domain.usecase.AbrirCerraduraUseCase
import es.seldatro.android.saltolock.domain.usecase.ConsultarClaveUseCase
import es.seldatro.android.tui.network.ApiSeldatro
import es.seldatro.android.tui.network.auth.VirtualAuthTask

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Pantalla del módulo: consulta la llave del usuario (almacenada o del backend) y muestra la llave
 * o el error; el botón abre la cerradura y se muestra el resultado de la apertura o el error.
 */
class SaltoActivity : AppCompatActivity() {

    /**
     * Corrutinas de la pantalla, canceladas en onDestroy.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_salto)
        // The !! turns a layout without these ids into an immediate NullPointerException here
        // rather than a later failure.
        val textoLlave = findViewById<TextView>(R.id.text_llave_salto)!!
        val textoApertura = findViewById<TextView>(R.id.text_resultado_apertura)!!

        // Every SessionHelper reads the same preferences file, so the auth task and the client's
        // header work on one stored token.
        val sessionHelper = SessionHelper(this)
        val authTask = VirtualAuthTask.Builder().context(this)
            .apiSeldatro(ApiSeldatro.crear(getString(R.string.url_backend))).sessionHelper(sessionHelper).build()
        val repository = SaltoRepository(
            SaltoBackendDataSource(ApiClientSalto(sessionHelper), authTask), LocalDataSource(this))
        val consultarClave = ConsultarClaveUseCase(repository)
        val abrirCerradura = AbrirCerraduraUseCase(repository, CerraduraSalto(this))

        consultarClave.binaryDataObservable.observe(this) { evento ->
            evento.getContenidoSiEventoNoProcesado()?.data?.let {
                // Only present data is shown. When data is null the previous text stays on screen.
                textoLlave.text = getString(R.string.salto_llave_obtenida, it.saltoExtUserId, it.installationID, it.endDate)
            }
        }
        consultarClave.errorBackend.observe(this) { evento ->
            evento.getContenidoSiEventoNoProcesado()?.let {
                // An exception without a message falls back to toString, which still names its
                // class.
                textoLlave.text = getString(R.string.salto_error_llave, it.exception.message ?: it.exception.toString())
            }
        }
        abrirCerradura.eventoAperturaObservable.observe(this) { evento ->
            evento.getContenidoSiEventoNoProcesado()?.let {
                // Result codes map as follows: 0 means accepted and 1 undetermined; any other
                // value, such as 2, shows the rejected text.
                textoApertura.setText(when (it.data) {
                    0 -> R.string.salto_apertura_aceptada
                    1 -> R.string.salto_apertura_indeterminada
                    else -> R.string.salto_apertura_rechazada
                })
            }
        }
        abrirCerradura.errorCerradura.observe(this) { evento ->
            evento.getContenidoSiEventoNoProcesado()?.let {
                textoApertura.text = getString(R.string.salto_error_cerradura, it.exception.message ?: it.exception.toString())
            }
        }
        findViewById<Button>(R.id.button_abrir_cerradura)!!.setOnClickListener {
            // Set before the call, so the progress text stays until the result or error observer
            // replaces it.
            textoApertura.setText(R.string.salto_abriendo)
            abrirCerradura.abrirCerradura()
        }

        // Runs on every creation, so a rotation queries the key again. Its results reach the new
        // observers through LiveData.
        scope.launch { consultarClave.consultarClaveAlmacenadaYSincronizar() }
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops a key query still running for this instance.
        scope.cancel()
        super.onDestroy()
    }
}
