package miraTec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Thin wrappers over java.io; callers own the returned streams and must close them.
 */
public class ManejoFicheros {
	
	public static InputStream abrirXmlLectura(String nombre) throws Exception 
	{InputStream	fichName;
	
		fichName = new FileInputStream(nombre);
		return fichName;
	} 
	public static OutputStream abrirXmlEscritura(String nombre, boolean append) throws Exception 
	{OutputStream	fichName;
		// With append true, an existing file of the same name gets the new content added after its
		// old content instead of being replaced.
		fichName = new FileOutputStream(nombre, append);
		return fichName;
	} 
	 public static boolean borrarFichero(String ficheroSalida) throws Exception
	{
		boolean borrado = false;
		// Returns false instead of throwing when the file cannot be deleted or does not exist.
		borrado = new File(ficheroSalida).delete();
		return borrado;
	}
	public static boolean exists(String fichero) throws Exception
	{
		boolean existe = false;
		existe = new File(fichero).exists();
		return existe;
	}
	
}
