/*
 * Thin static wrappers over java.io that open, delete and check files by path name, each declaring
 * throws Exception.
 */
package miraTec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ManejoFicheros {
	
	public static InputStream abrirXmlLectura(String nombre) throws Exception 
	{
		return new FileInputStream(nombre);
	} 
	public static OutputStream abrirXmlEscritura(String nombre, boolean append) throws Exception 
	{
		// With append true, writes go to the end of an existing file instead of truncating it.
		return new FileOutputStream(nombre, append);
	} 
	 public static boolean borrarFichero(String ficheroSalida) throws Exception
	{
		return new File(ficheroSalida).delete();
	}
	public static boolean exists(String fichero) throws Exception
	{
		return new File(fichero).exists();
	}
	
}
