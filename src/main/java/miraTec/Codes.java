/*
 * Pairs each outcome of a flat-file/XML conversion with a numeric code and a Spanish message. A
 * code does not identify a single constant: 0, 25 and 36 each appear twice. The numbers run from 0
 * to 42 but are not in declaration order, so ordinal() cannot stand in for the code.
 */
package miraTec;

public enum Codes {

	/**
	 * Both conversion directions report success as 0 and are told apart only by the constant or
	 * its message.
	 */
	OK_PLANO_XML (0,"Conversion Plano a XML finalizada correctamente"),
	OK_XML_PLANO (0,"Conversion XML a Plano finalizada correctamente"),
	/**
	 * Both directions share warning code 36.
	 */
	WARN_PLANO_XML (36,"Conversion Plano a XML finalizada con warnings."),
	WARN_XML_PLANO (36,"Conversion XML a Plano finalizada con warnings."),
	/**
	 * Codes 1 to 17 cover the request, its parameters, sockets and file handling, with 37, 40, 41
	 * and 42 also listed in this group.
	 */
	ERROR_SOCKET(1,"Error al leer el socket"),
	ERROR_PARAM(2,"Error en los parametros de entrada"),
	/**
	 * Parameter error messages name the accepted letters in brackets, such as [P] or [X].
	 */
	ERROR_FUNC_PET(3,"No se ha encontrado o tiene un valor invalido el parametro Funcion de la peticion. Puede ser [P] o [X]"),
	ERROR_FICH_ENT(4,"No se ha encontrado el parametro Fichero de entrada"),
	ERROR_FICH_SAL(5,"No se ha encontrado el parametro Fichero de salida"),
	ERROR_LENG_PET(6,"No se ha encontrado o tiene un valor invalido el parametro Lenguaje de la peticion. Puede ser [A] o [E]"),
	ERROR_VAL_XML(7,"El parametro Validar Xml tiene un valor invalido. Puede ser [S] o [N]"),
	ERROR_LIBRE_PLANO(8,"El parametro Informacion en el campo libre tiene un valor invalido. Puede ser [S] o [N]"),
	ERROR_MANT_SAL(37,"El parametro Mantener Fichero de Salida en caso de Error tiene un valor invalido. Puede ser [S] o [N]"),
	ERROR_QUIT_VAL(40,"El parametro Quitar Validaciones tiene un valor invalido. Puede ser [S] o [N]"),
	ERROR_JUNT_XML(41,"El parametro Juntar XML tiene un valor invalido. Puede ser [S] o [N]"),
	ERROR_TGSS_CAB(42,"El parametro Cabecera tiene un valor invalido. Puede ser [T] o [N]"),
	ERROR_ALF_PET(9,"No se reconoce o es invalido el valor del parametro Alfabeto."),
	ERROR_NUM_PARAM(10,"Numero de parametros invalido"),
	ERROR_CONVERSOR(11,"Error al realizar la conversion"),
	ERROR_RESPUESTA(12,"Error al escribir la respuesta"),
	ERROR_ABRIR_ENTRADA(13,"No se ha encontrado el fichero de entrada"),
	ERROR_ABRIR_SALIDA(14,"Error al abrir el fichero de salida"),
	ERROR_CERRAR_FICHEROS(15,"Error al cerrar los ficheros"),
	ERROR_IO_SOCKET(16,"Error al abrir o cerrar el socket de conexion"),
	ERROR_BORRAR_FICHERO_SALIDA(17,"Error al borrar el fichero de salida"),

	/**
	 * Going by their messages, codes 18 to 25, 38 and 39 belong to reading a flat file and
	 * producing XML from it.
	 */
	ERROR_NORMA_FICHERO_PLANO(18,"Error en el fichero plano. No se reconoce el tipo de norma a la que pertenece el fichero"),
	ERROR_LEER_PLANO(19,"Error al leer el fichero plano"),
	ERROR_UNMARSHAL_PLANO(20,"Error en el unmarshaller del plano"),
	ERROR_PLANO_XML(21,"Error en la conversion entre objetos de Plano a XML"),
	ERROR_MARSHAL_XML(22,"Error en el marshaller del XML"),
	ERROR_ORDEN_PLANO_INCORRECTO(23,"Error en el orden de los bloques del plano. El orden tiene que ser Transferencias SEPA, Otras Transferencias y Cheques y solo un bloque de cada uno"),
	ERROR_FICH_LOGICOS_INCOMPATIBLES(24,"Error al incluir varios ficheros logicos. No pueden agruparse en un solo XML"),
	ERROR_FECH_DEVO_DISTINTAS(25,"No coinciden los valores del campo [Fecha de Devolucion] en los registros [Cabecera de Acreedor por Fecha]. No puede agruparse la informacion en un unico fichero XML"),
	/**
	 * Shares code 25 with ERROR_FECH_DEVO_DISTINTAS, so a caller that receives 25 cannot tell
	 * which field differed without the message.
	 */
	ERROR_ID_FICHERO_ORIGINAL_DISTINTOS(25,"No coinciden los valores del campo [Identificador del fichero original] en los registros [Cabecera de Ordenante]. No puede agruparse la informacion en un unico fichero XML"),
	ERROR_VALIDAR_XML_MENSAJE_REPUESTA(38,"Error al validar el XML del Mensaje de Respuesta Automatico"),
	ERROR_GENERAR_MENSAJE_REPUESTA(39,"Error al generar el XML del Mensaje de Respuesta Automatico"),

	/**
	 * Codes 26 and 29 to 35 cover reading XML and producing a flat file from it.
	 */
	ERROR_NORMA_FICHERO_XML(26,"Error en el fichero xml. No se reconoce el tipo de norma a la que pertenece el fichero"),
	ERROR_LEER_XML(29,"Error al leer el XML"),
	ERROR_VALIDAR_XML(30,"Error al validar el XML"),
	ERROR_UNMARSHAL_XML(31,"Error en el unmarshaller del XML"),
	ERROR_XML_PLANO(32,"Error en la conversion entre objetos de XML a Plano"),
	ERROR_MARSHALL_PLANO(33,"Error en el marshaller del Plano"),
	ERROR_IMPORTE_PLANO(34,"Error, el valor del importe es invalido"),
	ERROR_ORDEN_XML_INCORRECTO (35,"Error en la escritura del fichero XML. No es posible escribir bloques PmtInf que no sigan el orden: Transferencias SEPA, Otras Transferencias y Cheques"),

	ERROR_LICENCIA(27,"Error de licencia"),
	ERROR_VACIO(28,"El fichero de entrada esta vacio");

	private short codigo;
	private String mensaje;

	Codes(int codigo, String mensaje){
		// The value is narrowed to short; every code here fits, the largest being 42.
		this.codigo = (short) codigo;
		this.mensaje = mensaje;
	}

	public String getMensaje() {
		return this.mensaje;
	}

	/**
	 * Several constants share a numeric code, so compare constants, not codes, to tell outcomes
	 * apart.
	 */
	public short getCodigo() {
		return this.codigo;
	}
}
