/*
 * Tests the About window in two ways. The first loads the sample through ISOTransfRRHH.cargar,
 * clicks "Acerca de..." and reads the date label of the AboutBox that is now showing. The second
 * creates AboutBox through a class loader that gives it a chosen code location, and expects the
 * label to keep its prefix with no date after it.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class AcercaDeTest {

	@Test
	public void elBotonAcercaDeMuestraLaFechaDeCompilacion() throws Exception {
		JFrameIsoTransf frame = ISOTransfRRHH.cargar(Pruebas.muestra().getPath(), false);
		Pruebas.boton(frame.getContentPane(), "Acerca de...").doClick();
		// If no AboutBox is showing, this stays null and fecha throws NullPointerException, which
		// fails the test.
		JFrame acercaDe = null;
		for (Window w : Window.getWindows())
			if (w instanceof AboutBox && w.isShowing()) acercaDe = (JFrame) w;
		// The label text is also the failure message, so a mismatch shows what was found; the
		// pattern needs two digits, a slash, any text, a slash and two digits.
		assertTrue(fecha(acercaDe), fecha(acercaDe).matches("Fecha de compilación: \\d\\d/.+/\\d\\d"));
	}

	@Test
	public void sinFicheroEnLaUbicacionDelCodigoLaFechaQuedaEnBlanco() throws Exception {
		// Un jar dentro de otro da una ubicación sin ruta, y no hay ISOTransfRRHH.jar en el directorio de trabajo
		assertEquals("Fecha de compilación: ", fecha(acercaDe("jar:file:/opt/app/lanzador.jar!/")));
		// Una ruta con espacios sin codificar no se convierte en URI
		assertEquals("Fecha de compilación: ", fecha(acercaDe("file:/opt/mis programas/ISOTransfRRHH.jar")));
	}

	/**
	 * Only direct children of the content pane are searched, and the first label starting with
	 * "Fecha" wins; null means none was found.
	 */
	private static String fecha(JFrame ventana) {
		for (Component hijo : ventana.getContentPane().getComponents())
			if (hijo instanceof JLabel && ((JLabel) hijo).getText().startsWith("Fecha")) return ((JLabel) hijo).getText();
		return null;
	}

	/** Crea la ventana Acerca de con sus clases cargadas desde la ubicación dada, como lo haría otro lanzador */
	private static JFrame acercaDe(String ubicacion) throws Exception {
		// No certificates and a null permission set; only the location matters here.
		final ProtectionDomain dominio = new ProtectionDomain(new CodeSource(new URL(ubicacion), (Certificate[]) null), null);
		ClassLoader cargador = new ClassLoader(AcercaDeTest.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String nombre, boolean resolver) throws ClassNotFoundException {
				// Names that start with AboutBox's name cover its nested and anonymous classes
				// too, so they share its domain; every other class is delegated to the parent.
				if (!nombre.startsWith(AboutBox.class.getName())) return super.loadClass(nombre, resolver);
				// Defining the same name twice in one loader would throw LinkageError.
				Class<?> clase = findLoadedClass(nombre);
				if (clase != null) return clase;
				try (InputStream entrada = getParent().getResourceAsStream(nombre.replace('.', '/') + ".class")) {
					byte[] bytes = IOUtils.toByteArray(entrada);
					// The parent's bytes are redefined here with dominio, so this copy of the
					// class reports the given URL as its code source.
					return defineClass(nombre, bytes, 0, bytes.length, dominio);
				} catch (IOException e) {
					throw new ClassNotFoundException(nombre, e);
				}
			}
		};
		// loadClass runs the override above, and getConstructor needs a public no-argument
		// constructor.
		return (JFrame) cargador.loadClass(AboutBox.class.getName()).getConstructor().newInstance();
	}
}
