package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;

import org.apache.commons.io.IOUtils;

/** Ayudas comunes de las pruebas */
class Pruebas {

	static File muestra() throws Exception {
		return new File(Pruebas.class.getResource("/pagos.xml").toURI());
	}

	/** La muestra, con cada par (buscado, nuevo) reemplazado, en un fichero temporal */
	static File fichero(String... reemplazos) throws Exception {
		String texto = new String(Files.readAllBytes(muestra().toPath()), StandardCharsets.UTF_8);
		for (int i = 0; i < reemplazos.length; i += 2)
			texto = texto.replace(reemplazos[i], reemplazos[i + 1]);
		File fichero = File.createTempFile("pagos", ".xml");
		fichero.deleteOnExit();
		Files.write(fichero.toPath(), texto.getBytes(StandardCharsets.UTF_8));
		return fichero;
	}

	static JButton boton(Container contenedor, String texto) {
		for (Component hijo : contenedor.getComponents()) {
			if (hijo instanceof JButton && (texto.equals(((JButton) hijo).getText()) || texto.equals(((JButton) hijo).getToolTipText()))) return (JButton) hijo;
			if (hijo instanceof Container) {
				JButton boton = boton((Container) hijo, texto);
				if (boton != null) return boton;
			}
		}
		return null;
	}

	/** Pulsa la tecla sobre el botón, como con el foco en él */
	static void tecla(JButton boton, int codigo) {
		KeyEvent evento = new KeyEvent(boton, KeyEvent.KEY_PRESSED, 0, 0, codigo, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener oyente : boton.getKeyListeners())
			oyente.keyPressed(evento);
	}

	/** Ejecuta una clase en otra JVM con la ruta de clases de las pruebas; devuelve su código de salida y deja su salida en salida */
	static int java(StringBuilder salida, File directorio, String... argumentos) throws Exception {
		String[] orden = new String[argumentos.length + 3];
		orden[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		orden[1] = "-cp";
		orden[2] = System.getProperty("java.class.path");
		System.arraycopy(argumentos, 0, orden, 3, argumentos.length);
		Process proceso = new ProcessBuilder(orden).directory(directorio).redirectErrorStream(true).start();
		try (InputStream entrada = proceso.getInputStream()) {
			salida.append(IOUtils.toString(entrada, StandardCharsets.UTF_8));
		}
		if (!proceso.waitFor(60, TimeUnit.SECONDS)) proceso.destroyForcibly();
		return proceso.exitValue();
	}
}
