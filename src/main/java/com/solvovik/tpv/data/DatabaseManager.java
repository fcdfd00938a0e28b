/*
 * Defines an SQLite schema and keeps one database connection open for the whole process. Each
 * table has a column-name array and a create table statement. The statement is built by joining
 * those names, read by index, with a type for each column. The public arrays let other classes use
 * the same column strings that appear in the DDL. The rest of the class keeps one static helper
 * and one database handle. Building a DatabaseManager opens the database if no helper exists yet,
 * getDatabase returns the shared handle, and close releases both so the next construction opens it
 * again.
 */
package com.solvovik.tpv.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class DatabaseManager {
	
	/**
	 * Column names for Articulos. Their position matters because createArticulos reads each name
	 * by index: index 1 is Descripcion and index 21 is Es_Tamanyo. To add a column, append it here
	 * and add a matching index and type below. Inserting a name in the middle shifts every later
	 * index and pairs names with the wrong types. Index 0 is "_id", as in every table in this
	 * class, which is the key column name that Android's CursorAdapter requires.
	 */
	private static final String [] articulosColumns = {
        "_id",
        "Descripcion",
        "ID_IVA",
        "ID_Familia",
        "Coste_Total_Compra",
        "Icono",
        "Descripcion_Buton",
        "Descripcion_Ticket",
        "Descripcion_Impresora_Auxiliar",
        "Numero_De_Orden",
        "Precio_Venta_1",
        "Precio_Venta_2",
        "Precio_Venta_3",
        "Precio_Venta_4",
        "Precio_Venta_5",
        "Impresoras",
        "Es_Visible",
        "Es_Menu",
        "Es_Menu_Grad",
        "Es_Con_Tamanyo",
        "Aux_Imp_Nivel",
        "Es_Tamanyo"
    };
	/**
	 * Built once during class initialization from the array above, so the array must be declared
	 * first; Java rejects a simple-name forward reference in a static initializer. The joined text
	 * contains "Descripcion text not null unique, ", so an article with a repeated or missing
	 * Descripcion breaks the constraint: SQLiteDatabase.insert then returns -1 and insertOrThrow
	 * throws. Because of AUTOINCREMENT, SQLite never reuses an _id, even after the row with the
	 * highest id is deleted.
	 */
	static final String createArticulos = "create table Articulos ("
			+ articulosColumns[0]
			+ " integer primary key autoincrement, "
			+ articulosColumns[1]
			+ " text not null unique, "
			+ articulosColumns[2]
			+ " integer , "
			+ articulosColumns[3]
			+ " integer , "
			+ articulosColumns[4]
			+ " integer , "
			+ articulosColumns[5]
			+ " text , "
			+ articulosColumns[6]
			+ " text , "
			+ articulosColumns[7]
			+ " text , "
			+ articulosColumns[8]
			+ " text , "
			+ articulosColumns[9]
			+ " integer , "
			+ articulosColumns[10]
			+ " integer , "
			+ articulosColumns[11]
			+ " integer , "
			+ articulosColumns[12]
			+ " integer , "
			+ articulosColumns[13]
			+ " integer , "
			+ articulosColumns[14]
			+ " integer , "
			+ articulosColumns[15]
			+ " text ,"
			+ articulosColumns[16]
			+ " integer , "
			+ articulosColumns[17]
			+ " integer , "
			+ articulosColumns[18]
			+ " integer , "
			+ articulosColumns[19]
			+ " integer , "
			+ articulosColumns[20]
			+ " integer , "
			+ articulosColumns[21] + " integer " + ");";

	/**
	 * Twelve names for Local_Info. No column except the key carries a constraint, so every other
	 * column accepts null and repeated values.
	 */
	private static final String [] localInfoColumns = {
		"_id",
		"Nombre_Comercial",
		"Nombre_Fiscal",
		"Direccion",
		"Codig_Postal",
		"Poblacion",
		"Telefono",
		"Email",
		"Cif_Nif",
		"Logotipo",
		"Provincia",
		"Licencia"
	};
	/**
	 * All eleven non-key columns get text affinity, Logotipo included. Numbers written to them are
	 * stored as text, and byte arrays are kept as blobs.
	 */
	static final String createLocalInfo = "create table Local_Info ("
			+ localInfoColumns[0]
			+ " integer primary key autoincrement, "
			+ localInfoColumns[1]
			+ " text, "
			+ localInfoColumns[2]
			+ " text, "
			+ localInfoColumns[3]
			+ " text, "
			+ localInfoColumns[4]
			+ " text, "
			+ localInfoColumns[5]
			+ " text, "
			+ localInfoColumns[6]
			+ " text, "
			+ localInfoColumns[7]
			+ " text, "
			+ localInfoColumns[8]
			+ " text, "
			+ localInfoColumns[9]
			+ " text, "
			+ localInfoColumns[10] + " text, " + localInfoColumns[11] + " text);";

	/**
	 * Ten names for Clientes, used by index in createClientes, so entry order and the type
	 * sequence below must change together.
	 */
	private static final String [] clientesColumns = {
		"_id",
		"Nombre_Fiscal",
		"Direccion",
		"Codigo_Postal",
		"Poblacion",
		"Provencia",
		"NIF_CIF",
		"Telefono",
		"Email",
		"Fax"
	};
	/**
	 * Nombre_Fiscal is "not null unique", so two clients cannot share a fiscal name and a client
	 * row cannot be inserted without one. The other eight non-key columns are plain text with no
	 * constraint.
	 */
	static final String createClientes = "create table Clientes ("
			+ clientesColumns[0]
			+ " integer primary key autoincrement, "
			+ clientesColumns[1]
			+ " text not null unique, "
			+ clientesColumns[2]
			+ " text, "
			+ clientesColumns[3]
			+ " text, "
			+ clientesColumns[4]
			+ " text, "
			+ clientesColumns[5]
			+ " text, "
			+ clientesColumns[6]
			+ " text, "
			+ clientesColumns[7]
			+ " text, "
			+ clientesColumns[8]
			+ " text, " + clientesColumns[9] + " text);";
	
	/**
	 * Public, so code outside the package can build queries with the same strings used in
	 * createImpresoras.
	 */
	public static final String [] impresorasColumns = {
		"_id",
		"Descripcion",
		"IP_Address",
		"Puerto",
		"Codigo_Cajon",
		"Numero_De_Impresora",
		"Tamanyo_Papel",
		"Es_Impr_Logo",
		"Codigo_Impr_Logo"
	};
	/**
	 * Separators here have no space, which gives "autoincrement,Descripcion text not null
	 * unique,IP_Address text,…". SQLite needs only the commas. Puerto is text, while
	 * Numero_De_Impresora and Es_Impr_Logo are integer. Descripcion must be present and distinct
	 * for each printer.
	 */
	static final String createImpresoras = "create table Impresoras ("
			+ impresorasColumns[0]
			+ " integer primary key autoincrement,"
			+ impresorasColumns[1]
			+ " text not null unique,"
			+ impresorasColumns[2]
			+ " text,"
			+ impresorasColumns[3]
			+ " text,"
			+ impresorasColumns[4]
			+ " text,"
			+ impresorasColumns[5]
			+ " integer,"
			+ impresorasColumns[6]
			+ " text,"
			+ impresorasColumns[7]
			+ " integer,"
			+ impresorasColumns[8] + " text);";

	/**
	 * Nine names for Configuracion_General, read by index in the create statement below.
	 */
	private static final String [] configuracionGeneralColumns = {
		"_id",
		"ID_Impresora_Por_Defecto",
		"Impremir_Ticket",
		"Cambio_De_Caja",
		"ID_Usuario_Por_Defecto",
		"Demostrar_Articulo_IVA",
		"Precio_Articulo_IVA",
		"Impremir_Oido",
		"Abrir_Mesa_Mapa"
	};
	/**
	 * Every non-key column has integer affinity, so a setting written as a numeric string, such as
	 * "1", is stored as the integer 1.
	 */
	static final String createConfiguracionGeneral = "create table Configuracion_General ("
			+ configuracionGeneralColumns[0]
			+ " integer primary key autoincrement, "
			+ configuracionGeneralColumns[1]
			+ " integer, "
			+ configuracionGeneralColumns[2]
			+ " integer, "
			+ configuracionGeneralColumns[3]
			+ " integer, "
			+ configuracionGeneralColumns[4]
			+ " integer, "
			+ configuracionGeneralColumns[5]
			+ " integer, "
			+ configuracionGeneralColumns[6]
			+ " integer, "
			+ configuracionGeneralColumns[7]
			+ " integer, "
			+ configuracionGeneralColumns[8] + " integer);";

	/**
	 * Six names for Familias_Articulos. Unlike Articulos, Descripcion here has no constraint, so
	 * families may repeat or omit it.
	 */
	private static final String [] familiasArticulosColumns = {
		"_id",
		"Descripcion",
		"Icono",
		"Descripcion_Buton",
		"Numero_De_Orden",
		"Es_Visible"
	};
	/**
	 * Icono and Descripcion_Buton are text; Numero_De_Orden and Es_Visible are integer.
	 */
	static final String createFamiliasArticulos = "create table Familias_Articulos ("
			+ familiasArticulosColumns[0]
			+ " integer primary key autoincrement, "
			+ familiasArticulosColumns[1]
			+ " text , "
			+ familiasArticulosColumns[2]
			+ " text , "
			+ familiasArticulosColumns[3]
			+ " text , "
			+ familiasArticulosColumns[4]
			+ " integer, "
			+ familiasArticulosColumns[5] + " integer " + ");";
	
	/**
	 * Four names for Familias_Zonas.
	 */
	private static final String [] familiasZonasColumns = {
		"_id",
		"Descripcion",
		"Tarifa",
		"Es_Barra"
	};
	/**
	 * The concatenation yields "create table Familias_Zonas (_id integer primary key
	 * autoincrement, Descripcion text , Tarifa integer, Es_Barra integer);". The space before the
	 * comma after text is harmless.
	 */
	static final String createFamiliasZonas = "create table Familias_Zonas ("
			+ familiasZonasColumns[0]
			+ " integer primary key autoincrement, "
			+ familiasZonasColumns[1]
			+ " text , "
			+ familiasZonasColumns[2]
			+ " integer, "
			+ familiasZonasColumns[3] + " integer" + ");";

	/**
	 * Three names for Formas_De_Pago.
	 */
	private static final String [] formasDePagoColumns = {
		"_id",
		"Descripcion",
		"Icono"
	};
	/**
	 * Descripcion is "not null unique", so each payment form needs its own description.
	 */
	static final String createFormasDePago = "create table Formas_De_Pago ("
			+ formasDePagoColumns[0]
			+ " integer primary key autoincrement, "
			+ formasDePagoColumns[1]
			+ " text not null unique, "
			+ formasDePagoColumns[2] + " text " + ");";
	
	/**
	 * Three names for IVA_Ventas.
	 */
	private static final String [] ivaVentasColumns = {
		"_id",
		"Descripcion",
		"Percentaje"
	};
	/**
	 * Percentaje has integer affinity. A whole value is stored as an integer, while a fractional
	 * value that cannot convert without loss stays REAL.
	 */
	static final String createIvaVentas = "create table IVA_Ventas ("
			+ ivaVentasColumns[0]
			+ " integer primary key autoincrement, "
			+ ivaVentasColumns[1]
			+ " text, "
			+ ivaVentasColumns[2] + " integer" + ");";
	
	/**
	 * Public names for Mesas. The index order must match the type order in createMesas.
	 */
	public static final String [] mesasColumns = {
		"_id",
		"Descripcion",
		"Numero",
		"ID_Familia",
		"Icono_Libre",
		"Icono_Ocupada",
		"Icono_PreCuenta",
		"Estado_Ocupada",
		"Estado_PreCuenta",
		"Ubicacion_Mapa_X",
		"Ubicacion_Mapa_Y"
	};
	/**
	 * Ubicacion_Mapa_X and Ubicacion_Mapa_Y are declared text, not integer, so coordinates come
	 * back as whatever form was stored.
	 */
	static final String createMesas = "create table Mesas ("
			+ mesasColumns[0]
			+ " integer primary key autoincrement, "
			+ mesasColumns[1]
			+ " text, "
			+ mesasColumns[2]
			+ " integer, "
			+ mesasColumns[3]
			+ " integer, "
			+ mesasColumns[4]
			+ " text, "
			+ mesasColumns[5]
			+ " text, "
			+ mesasColumns[6]
			+ " text, "
			+ mesasColumns[7]
			+ " integer, "
			+ mesasColumns[8]
			+ " integer, "
			+ mesasColumns[9]
			+ " text, "
			+ mesasColumns[10] + " text " + ");";

	/**
	 * Nineteen public names for Movimientos_Pagos_Abiertos_Cabecera, indices 0 to 18.
	 */
	public static final String [] movimientosPagosAbiertosCabeceraColumns = {
		"_id",
		"Fecha_De_Abrir",
		"ID_Turno",
		"ID_Usuario",
		"Hora_De_Abrir",
		"ID_Mesa",
		"Fecha_De_Abrir_Turno",
		"Es_Serie_Barra",
		"ID_Zona",
		"Cubiertos",
		"Es_Imprimido_PreTicket",
		"Descuento_Percent",
		"Descripcion_Turno",
		"Descripcion_Usuario",
		"Descripcion_Mesa",
		"Descripcion_Zona",
		"Numero_De_Mesa",
		"Descuento_Total",
		"ID_Menu" };
	/**
	 * Indices 1, 4 and 6 (Fecha_De_Abrir, Hora_De_Abrir, Fecha_De_Abrir_Turno) get NUMERIC
	 * affinity. Under that affinity, text that reads as a number is stored as a number and any
	 * other text stays text. The four Descripcion columns, 12 to 15, are text.
	 */
	public static final String createMovimientosPagosAbiertosCabecera = "create table Movimientos_Pagos_Abiertos_Cabecera ("
			+ movimientosPagosAbiertosCabeceraColumns[0]
			+ " integer primary key autoincrement, "
			+ movimientosPagosAbiertosCabeceraColumns[1]
			+ " NUMERIC, "
			+ movimientosPagosAbiertosCabeceraColumns[2]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[3]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[4]
			+ " NUMERIC, "
			+ movimientosPagosAbiertosCabeceraColumns[5]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[6]
			+ " NUMERIC, "
			+ movimientosPagosAbiertosCabeceraColumns[7]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[8]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[9]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[10]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[11]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[12]
			+ " text, "
			+ movimientosPagosAbiertosCabeceraColumns[13]
			+ " text, "
			+ movimientosPagosAbiertosCabeceraColumns[14]
			+ " text, "
			+ movimientosPagosAbiertosCabeceraColumns[15]
			+ " text, "
			+ movimientosPagosAbiertosCabeceraColumns[16]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[17]
			+ " integer, "
			+ movimientosPagosAbiertosCabeceraColumns[18]
			+ " integer" + " );";
	
	/**
	 * Twenty-eight public names, indices 0 to 27.
	 */
	public static final String [] movimientosPagosAbiertosDetallesColumns = {
		"_id",
		"ID_Articulo",
		"Precio_Unidad",
		"ID_IVA",
		"Unidades",
		"Descripcion_Articulo",
		"ID_Articulo_Familia",
		"ID_Movemientos_Pagos_Abiertos_Cabecera",
		"Es_Imprimido_Aux",
		"Percentaje_IVA",
		"Descripcion_Articulo_Familia",
		"Precio_Total_Pedido",
		"Impresoras",
		"Des_Imp_Aux",
		"Des_Ticket",
		"Num_unds_Imp",
		"Precio_Compra_Unidad",
		"Percentage_Descuento",
		"Descuento_Total",
		"Es_Menu_Gradiente",
		"Nivel_Imprion",
		"ID_Menu_Grupo",
		"Coment_Cocina",
		"Es_Menu",
		"ID_Menu",
		"Des_Oido_Anterior",
		"Coment_Oido_Anterior",
		"Nivel_Oido_Anterior"
	};
	/**
	 * ID_Movemientos_Pagos_Abiertos_Cabecera at index 7 is a plain integer with no REFERENCES
	 * clause, so SQLite does not check that the header row exists. Index 8, Es_Imprimido_Aux, is
	 * text, while index 19, Es_Menu_Gradiente, is integer; the type follows position, not name.
	 */
	public static final String createMovimientosPagosAbiertosDetalles = "create table Movimientos_Pagos_Abiertos_Detalles ("
			+ movimientosPagosAbiertosDetallesColumns[0]
			+ " integer primary key autoincrement, "
			+ movimientosPagosAbiertosDetallesColumns[1]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[2]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[3]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[4]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[5]
			+ " text, "
			+ movimientosPagosAbiertosDetallesColumns[6]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[7]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[8]
			+ " text, "
			+ movimientosPagosAbiertosDetallesColumns[9]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[10]
			+ " text, "
			+ movimientosPagosAbiertosDetallesColumns[11]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[12]
			+ " text, "
			+ movimientosPagosAbiertosDetallesColumns[13]
			+ " text, "
			+ movimientosPagosAbiertosDetallesColumns[14]
			+ " text, "
			+ movimientosPagosAbiertosDetallesColumns[15]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[16]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[17]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[18]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[19]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[20]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[21]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[22]
			+ " text, "
			+ movimientosPagosAbiertosDetallesColumns[23]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[24]
			+ " integer, "
			+ movimientosPagosAbiertosDetallesColumns[25]
			+ " text, "
			+ movimientosPagosAbiertosDetallesColumns[26]
			+ " text, "
			+ movimientosPagosAbiertosDetallesColumns[27] + " integer" + " );";

	/**
	 * Nine public names for Resumen_Forma_Pago.
	 */
	public static final String [] resumenFormaPagoColumns = {
		"_id",
		"ID_Forma_De_Pago",
		"ID_Turno_Cerrado",
		"ID_Cierre_Dia",
		"Importe_Total",
		"Numero_Ventas",
		"Fecha_Cierre_Dia",
		"Descripcion_Forma_Pago",
		"Descripcion_Turno_Cierre"
	};
	/**
	 * Only index 6, Fecha_Cierre_Dia, is NUMERIC. The two Descripcion columns are text and the
	 * rest are integer.
	 */
	public static final String createResumenFormaPago = "create table Resumen_Forma_Pago ("
			+ resumenFormaPagoColumns[0]
			+ " integer primary key autoincrement, "
			+ resumenFormaPagoColumns[1]
			+ " integer, "
			+ resumenFormaPagoColumns[2]
			+ " integer, "
			+ resumenFormaPagoColumns[3]
			+ " integer, "
			+ resumenFormaPagoColumns[4]
			+ " integer, "
			+ resumenFormaPagoColumns[5]
			+ " integer, "
			+ resumenFormaPagoColumns[6]
			+ " NUMERIC, "
			+ resumenFormaPagoColumns[7]
			+ " text, "
			+ resumenFormaPagoColumns[8] + " text" + " );";
	
	/**
	 * Nine public names for Resumen_Descuentos.
	 */
	public static final String [] resumenDescuentosColumns = {
		"_id",
		"ID_Turno_Cerrado",
		"ID_Cierre_Dia",
		"Descuento_Total",
		"Numero_Total",
		"Percentage",
		"Fecha_Cierre_Dia",
		"Descripcion_Turno_Cierre",
		"Es_Barra"
	};
	/**
	 * Index 6, Fecha_Cierre_Dia, is NUMERIC, index 7 is text, and Es_Barra at index 8 is integer.
	 */
	public static final String createResumenDescuentos = "create table Resumen_Descuentos ("
			+ resumenDescuentosColumns[0]
			+ " integer primary key autoincrement, "
			+ resumenDescuentosColumns[1]
			+ " integer, "
			+ resumenDescuentosColumns[2]
			+ " integer, "
			+ resumenDescuentosColumns[3]
			+ " integer, "
			+ resumenDescuentosColumns[4]
			+ " integer, "
			+ resumenDescuentosColumns[5]
			+ " integer, "
			+ resumenDescuentosColumns[6]
			+ " NUMERIC, "
			+ resumenDescuentosColumns[7]
			+ " text, "
			+ resumenDescuentosColumns[8] + " integer" + " );";
	
	/**
	 * Forty-four public names, indices 0 to 43: the widest table here, so an index slip in the
	 * create statement is easy to make.
	 */
	public static final String [] movimientosPagosCabeceraColumns = {
		"_id",
		"Fecha_De_Abrir",
		"ID_Turno",
		"ID_Usuario",
		"Hora_De_Abrir",
		"Pago_Total",
		"Fecha_Cerrar_Pago",
		"Hora_Cerrar_Pago",
		"ID_Mesa",
		"Fecha_De_Abrir_Turno",
		"Es_Serie_Barra",
		"ID_Cliente",
		"ID_Zona",
		"Numero_De_Factura",
		"Cubiertos",
		"Descuento_Percent",
		"Descripcion_Turno",
		"Descripcion_Usuario",
		"Descripcion_Mesa",
		"Descripcion_Zona",
		"Numero_De_Mesa",
		"Es_Invitacion",
		"Cliente_Nombre_Fiscal",
		"Total_IVA1",
		"Total_IVA2",
		"Total_IVA3",
		"Total_IVA4",
		"Total_IVA5",
		"Total_IVA6",
		"ID_Turno_Cerrado",
		"ID_Usuario_Cierre",
		"Descripcion_Turno_Cierre",
		"Descripcion_Usuario_Cierre",
		"ID_Pago_Rectificado",
		"Total_Base_Imp1",
		"Total_Base_Imp2",
		"Total_Base_Imp3",
		"Total_Base_Imp4",
		"Total_Base_Imp5",
		"Total_Base_Imp6",
		"Es_Historial_Imp",
		"ID_Cierre_Dia",
		"Fecha_Cierre_Dia",
		"Descuento_Total" };
	/**
	 * Separators alternate between " integer, " and " integer" + ",", which both give valid SQL.
	 * NUMERIC goes to indices 1, 4, 6, 7, 9 and 42. Text goes to 16 to 19, 22, 31 and 32, and
	 * everything else is integer. For example, index 42 is Fecha_Cierre_Dia and gets NUMERIC.
	 */
	public static final String createMovimientosPagosCabecera = "create table Movimientos_Pagos_Cabecera ("
			+ movimientosPagosCabeceraColumns[0]
			+ " integer primary key autoincrement, "
			+ movimientosPagosCabeceraColumns[1]
			+ " NUMERIC, "
			+ movimientosPagosCabeceraColumns[2]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[3]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[4]
			+ " NUMERIC, "
			+ movimientosPagosCabeceraColumns[5]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[6]
			+ " NUMERIC, "
			+ movimientosPagosCabeceraColumns[7]
			+ " NUMERIC, "
			+ movimientosPagosCabeceraColumns[8]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[9]
			+ " NUMERIC, "
			+ movimientosPagosCabeceraColumns[10]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[11]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[12]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[13]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[14]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[15]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[16]
			+ " text"
			+ ","
			+ movimientosPagosCabeceraColumns[17]
			+ " text"
			+ ","
			+ movimientosPagosCabeceraColumns[18]
			+ " text"
			+ ","
			+ movimientosPagosCabeceraColumns[19]
			+ " text"
			+ ","
			+ movimientosPagosCabeceraColumns[20]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[21]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[22]
			+ " text, "
			+ movimientosPagosCabeceraColumns[23]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[24]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[25]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[26]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[27]
			+ " integer"
			+ ","
			+ movimientosPagosCabeceraColumns[28]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[29]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[30]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[31]
			+ " text, "
			+ movimientosPagosCabeceraColumns[32]
			+ " text, "
			+ movimientosPagosCabeceraColumns[33]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[34]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[35]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[36]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[37]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[38]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[39]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[40]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[41]
			+ " integer, "
			+ movimientosPagosCabeceraColumns[42]
			+ " NUMERIC, "
			+ movimientosPagosCabeceraColumns[43] + " integer" + " );";
	
	/**
	 * Fourteen public names for Movimientos_Pagos_Detalles.
	 */
	public static final String [] movimientosPagosDetallesColumns = {
		"_id",
		"ID_Articulo",
		"Precio_Total",
		"ID_IVA",
		"Unidades",
		"Descripcion_Articulo",
		"ID_Articulo_Familia",
		"ID_Movemientos_Pagos_Cabecera",
		"Percentaje_IVA",
		"Descripcion_Articulo_Familia",
		"Precio_Unidad",
		"Precio_Compra_Unidad",
		"Percentage_Descuento",
		"Descuento_Total"
	};
	/**
	 * ID_Movemientos_Pagos_Cabecera at index 7 has no REFERENCES clause. Only indices 5 and 9, the
	 * two descriptions, are text.
	 */
	public static final String createMovimientosPagosDetalles = "create table Movimientos_Pagos_Detalles ("
			+ movimientosPagosDetallesColumns[0]
			+ " integer primary key autoincrement, "
			+ movimientosPagosDetallesColumns[1]
			+ " integer, "
			+ movimientosPagosDetallesColumns[2]
			+ " integer, "
			+ movimientosPagosDetallesColumns[3]
			+ " integer, "
			+ movimientosPagosDetallesColumns[4]
			+ " integer, "
			+ movimientosPagosDetallesColumns[5]
			+ " text, "
			+ movimientosPagosDetallesColumns[6]
			+ " integer, "
			+ movimientosPagosDetallesColumns[7]
			+ " integer"
			+ ","
			+ movimientosPagosDetallesColumns[8]
			+ " integer"
			+ ","
			+ movimientosPagosDetallesColumns[9]
			+ " text, "
			+ movimientosPagosDetallesColumns[10]
			+ " integer"
			+ ","
			+ movimientosPagosDetallesColumns[11]
			+ " integer, "
			+ movimientosPagosDetallesColumns[12]
			+ " integer, "
			+ movimientosPagosDetallesColumns[13] + " integer" + " );";

	/**
	 * Nine public names for Movimientos_Pagos_Rectificados.
	 */
	public static final String [] movimientosPagosRectificadosColumns = {
		"_id",
		"ID_Pago_Cerrado_Cab",
		"Numero_De_Factura",
		"Pago_Total",
		"Fecha_Rectificar",
		"Hora_Rectificar",
		"Fecha_De_Abrir_Turno",
		"Serie",
		"Es_Barra"
	};
	/**
	 * Indices 4 to 6, Fecha_Rectificar, Hora_Rectificar and Fecha_De_Abrir_Turno, are NUMERIC. The
	 * others are integer.
	 */
	public static final String createMovimientosPagosRectificados = "create table Movimientos_Pagos_Rectificados ("
			+ movimientosPagosRectificadosColumns[0]
			+ " integer primary key autoincrement, "
			+ movimientosPagosRectificadosColumns[1]
			+ " integer, "
			+ movimientosPagosRectificadosColumns[2]
			+ " integer, "
			+ movimientosPagosRectificadosColumns[3]
			+ " integer, "
			+ movimientosPagosRectificadosColumns[4]
			+ " NUMERIC, "
			+ movimientosPagosRectificadosColumns[5]
			+ " NUMERIC, "
			+ movimientosPagosRectificadosColumns[6]
			+ " NUMERIC, "
			+ movimientosPagosRectificadosColumns[7]
			+ " integer, "
			+ movimientosPagosRectificadosColumns[8]
			+ " integer" + " );";
	
	/**
	 * Five public names, used for the table created as Formas_Cubrar. Queries must use that table
	 * name, which differs from the field name.
	 */
	public static final String [] formasCubrirColumns = {
		"_id",
		"ID_Forma_Pago",
		"ID_Pago_Cerrado_Cab",
		"Cantidad",
		"Desc_Forma_Pago"
	};
	/**
	 * Only Desc_Forma_Pago is text. Cantidad has integer affinity.
	 */
	public static final String createFormasCubrir = "create table Formas_Cubrar ("
			+ formasCubrirColumns[0]
			+ " integer primary key autoincrement, "
			+ formasCubrirColumns[1]
			+ " integer, "
			+ formasCubrirColumns[2]
			+ " integer, "
			+ formasCubrirColumns[3]
			+ " integer, "
			+ formasCubrirColumns[4] + " text" + " );";
	
	/**
	 * Ten public names for Turno_Abierto.
	 */
	public static final String [] turnoAbiertoColumns = {
		"_id",
		"ID_Turno",
		"Fecha_De_Abrir",
		"ID_Empleado",
		"Cambio_De_Caja",
		"Hora_De_Abrir",
		"Descripcion_Turno",
		"Descripcion_Empleado",
		"ID_Cierre_Dias",
		"Fecha_Abrir_Dia"
		};
	/**
	 * Fecha_De_Abrir, Hora_De_Abrir and Fecha_Abrir_Dia are NUMERIC. The two descriptions are
	 * text.
	 */
	public static final String createTurnoAbierto = "create table Turno_Abierto ("
			+ turnoAbiertoColumns[0]
			+ " integer primary key autoincrement, "
			+ turnoAbiertoColumns[1]
			+ " integer, "
			+ turnoAbiertoColumns[2]
			+ " NUMERIC, "
			+ turnoAbiertoColumns[3]
			+ " integer, "
			+ turnoAbiertoColumns[4]
			+ " integer, "
			+ turnoAbiertoColumns[5]
			+ " NUMERIC, "
			+ turnoAbiertoColumns[6]
			+ " text, "
			+ turnoAbiertoColumns[7]
			+ " text, "
			+ turnoAbiertoColumns[8]
			+ " integer, "
			+ turnoAbiertoColumns[9] + " NUMERIC" + " );";

	/**
	 * Three names for Turnos.
	 */
	private static final String [] turnosColumns = {
		"_id",
		"Descripcion",
		"Numero"
		};
	/**
	 * Descripcion is "not null unique" and Numero is "integer not null", so a shift row needs a
	 * distinct description and a number before the insert succeeds.
	 */
	static final String createTurnos = "create table Turnos ("
			+ turnosColumns[0] + " integer primary key autoincrement, "
			+ turnosColumns[1] + " text not null unique, " + turnosColumns[2]
			+ " integer not null" + ");";
	
	/**
	 * Forty public names, indices 0 to 39, read by index in createTurnosCerrados.
	 */
	public static final String [] turnosCerradosColumns = {
		"_id",
		"ID_Turno",
		"Fecha_De_Abrir",
		"ID_Empleado",
		"Cambio_De_Caja",
		"Cantidad_Total_Venta",
		"Descripcion_Turno",
		"Descripcion_Empleado",
		"Hora_De_Abrir",
		"Fecha_De_Cerrar",
		"Hora_De_Cerrar",
		"Total_IVA1",
		"Total_IVA2",
		"Total_IVA3",
		"Total_IVA4",
		"Total_IVA5",
		"Total_IVA6",
		"Total_Base_Imp1",
		"Total_Base_Imp2",
		"Total_Base_Imp3",
		"Total_Base_Imp4",
		"Total_Base_Imp5",
		"Total_Base_Imp6",
		"ID_Cierre_Dias",
		"Fecha_Abrir_Dia",
		"Total_Venta_Mesa",
		"Total_Venta_Barra",
		"Total_Num_Mesa",
		"Total_Num_Barra",
		"Total_Cub_Mesa",
		"Media_Tiempo_Barra",
		"Total_Cub_Barra",
		"Total_Invita_Mesa",
		"Total_Invita_Barra",
		"Num_Invita_Mesa",
		"Num_Invita_Barra",
		"Invita_Cub_Mesa",
		"Invita_Cub_Barra",
		"Total_Apuntes_Entrada",
		"Total_Apuntes_Salida"
		};
	/**
	 * Only indices 2, 24 and 30 are NUMERIC, and only 6 and 7 are text. Index 8, Hora_De_Abrir,
	 * therefore gets integer, because the type follows position and not the column name.
	 */
	public static final String createTurnosCerrados = "create table Turnos_Cerrados ("
			+ turnosCerradosColumns[0]
			+ " integer primary key autoincrement, "
			+ turnosCerradosColumns[1]
			+ " integer, "
			+ turnosCerradosColumns[2]
			+ " NUMERIC, "
			+ turnosCerradosColumns[3]
			+ " integer, "
			+ turnosCerradosColumns[4]
			+ " integer, "
			+ turnosCerradosColumns[5]
			+ " integer, "
			+ turnosCerradosColumns[6]
			+ " text , "
			+ turnosCerradosColumns[7]
			+ " text, "
			+ turnosCerradosColumns[8]
			+ " integer, "
			+ turnosCerradosColumns[9]
			+ " integer, "
			+ turnosCerradosColumns[10]
			+ " integer, "
			+ turnosCerradosColumns[11]
			+ " integer, "
			+ turnosCerradosColumns[12]
			+ " integer, "
			+ turnosCerradosColumns[13]
			+ " integer, "
			+ turnosCerradosColumns[14]
			+ " integer, "
			+ turnosCerradosColumns[15]
			+ " integer, "
			+ turnosCerradosColumns[16]
			+ " integer, "
			+ turnosCerradosColumns[17]
			+ " integer, "
			+ turnosCerradosColumns[18]
			+ " integer, "
			+ turnosCerradosColumns[19]
			+ " integer, "
			+ turnosCerradosColumns[20]
			+ " integer, "
			+ turnosCerradosColumns[21]
			+ " integer, "
			+ turnosCerradosColumns[22]
			+ " integer, "
			+ turnosCerradosColumns[23]
			+ " integer, "
			+ turnosCerradosColumns[24]
			+ " NUMERIC, "
			+ turnosCerradosColumns[25]
			+ " integer, "
			+ turnosCerradosColumns[26]
			+ " integer, "
			+ turnosCerradosColumns[27]
			+ " integer, "
			+ turnosCerradosColumns[28]
			+ " integer, "
			+ turnosCerradosColumns[29]
			+ " integer, "
			+ turnosCerradosColumns[30]
			+ " NUMERIC, "
			+ turnosCerradosColumns[31]
			+ " integer, "
			+ turnosCerradosColumns[32]
			+ " integer, "
			+ turnosCerradosColumns[33]
			+ " integer, "
			+ turnosCerradosColumns[34]
			+ " integer, "
			+ turnosCerradosColumns[35]
			+ " integer, "
			+ turnosCerradosColumns[36]
			+ " integer, "
			+ turnosCerradosColumns[37]
			+ " integer, "
			+ turnosCerradosColumns[38]
			+ " integer, " + turnosCerradosColumns[39] + " integer" + " );";
	
	/**
	 * Six public names for Cierre_Dias.
	 */
	public static final String [] cierreDiasColumns = {
		"_id",
		"Fecha_Abrir",
		"Hora_Abrir",
		"Fecha_Cerrar",
		"Hora_Cerrar",
		"Esta_Abierto"
		};
	/**
	 * All four date and time columns are NUMERIC, and Esta_Abierto is integer.
	 */
	public static final String createCierreDias = "create table Cierre_Dias ("
			+ cierreDiasColumns[0]
			+ " integer primary key autoincrement, "
			+ cierreDiasColumns[1]
			+ " NUMERIC, "
			+ cierreDiasColumns[2]
			+ " NUMERIC, "
			+ cierreDiasColumns[3]
			+ " NUMERIC, "
			+ cierreDiasColumns[4]
			+ " NUMERIC, "
			+ cierreDiasColumns[5] + " integer" + " );";

	/**
	 * Thirteen public names for Resumen_Articulos.
	 */
	public static final String [] resumenArticulosColumns = {
		"_id",
		"ID_Turno_Cerrado",
		"ID_Cierre_Dia",
		"ID_Articulo",
		"Num_Ventas",
		"Precio_Venta",
		"Precio_Compra",
		"Total_Venta",
		"ID_Familia_Articulo",
		"Des_Turno_Cierre",
		"Des_Articulo",
		"Des_Familia_Articulo",
		"Fecha_Cierre_Dia"
		};
	/**
	 * Indices 9 to 11 hold descriptions as text, and index 12 is the NUMERIC closing date.
	 */
	public static final String createResumenArticulos = "create table Resumen_Articulos ("
			+ resumenArticulosColumns[0]
			+ " integer primary key autoincrement, "
			+ resumenArticulosColumns[1]
			+ " integer, "
			+ resumenArticulosColumns[2]
			+ " integer, "
			+ resumenArticulosColumns[3]
			+ " integer, "
			+ resumenArticulosColumns[4]
			+ " integer, "
			+ resumenArticulosColumns[5]
			+ " integer, "
			+ resumenArticulosColumns[6]
			+ " integer, "
			+ resumenArticulosColumns[7]
			+ " integer, "
			+ resumenArticulosColumns[8]
			+ " integer, "
			+ resumenArticulosColumns[9]
			+ " text, "
			+ resumenArticulosColumns[10]
			+ " text, "
			+ resumenArticulosColumns[11]
			+ " text, "
			+ resumenArticulosColumns[12] + " NUMERIC" + " );";
	
	/**
	 * Eleven public names for Apuntes_De_Caja.
	 */
	public static final String [] apuntesDeCajaColumns = {
		"_id",
		"Fecha",
		"Hora",
		"Fecha_Dia",
		"ID_Turno",
		"ID_Usuario",
		"Es_Positivo",
		"Total",
		"Descripcion",
		"Descripcion_Turno",
		"Descripcion_Usuario"
		};
	/**
	 * Fecha, Hora and Fecha_Dia are NUMERIC, Es_Positivo and Total are integer, and the three
	 * descriptions are text.
	 */
	public static final String createApuntesDeCaja = "create table Apuntes_De_Caja ("
			+ apuntesDeCajaColumns[0]
			+ " integer primary key autoincrement, "
			+ apuntesDeCajaColumns[1]
			+ " NUMERIC, "
			+ apuntesDeCajaColumns[2]
			+ " NUMERIC, "
			+ apuntesDeCajaColumns[3]
			+ " NUMERIC, "
			+ apuntesDeCajaColumns[4]
			+ " integer, "
			+ apuntesDeCajaColumns[5]
			+ " integer, "
			+ apuntesDeCajaColumns[6]
			+ " integer, "
			+ apuntesDeCajaColumns[7]
			+ " integer, "
			+ apuntesDeCajaColumns[8]
			+ " text, "
			+ apuntesDeCajaColumns[9]
			+ " text, "
			+ apuntesDeCajaColumns[10] + " text" + " );";

	/**
	 * Five names for Usuarios.
	 */
	private static final String [] usuariosColumns = {
		"_id",
		"Usuario_Sistema",
		"Contrsenya",
		"Usuario_Descripcion",
		"Es_Admin"
		};
	/**
	 * Usuario_Sistema is "not null unique", so each user needs a distinct system name. Es_Admin is
	 * integer.
	 */
	static final String createUsuarios = "create table Usuarios ("
			+ usuariosColumns[0] + " integer primary key autoincrement, "
			+ usuariosColumns[1] + " text not null unique, "
			+ usuariosColumns[2] + " text, " + usuariosColumns[3] + " text, "
			+ usuariosColumns[4] + " integer" + ");";

	/**
	 * Four names for Menu_Gradientes.
	 */
	private static final String [] menuGradientesColumns = {
		"_id",
		"ID_Menu",
		"ID_Grad_Grupo",
		"ID_Gradiente"
		};
	/**
	 * All three non-key columns are integer, with no REFERENCES clause.
	 */
	static final String createMenuGradientes = "create table Menu_Gradientes ("
			+ menuGradientesColumns[0]
			+ " integer primary key autoincrement, "
			+ menuGradientesColumns[1]
			+ " integer, "
			+ menuGradientesColumns[2]
			+ " integer, "
			+ menuGradientesColumns[3] + " integer" + ");";

	/**
	 * Three names for Menu_Grupos.
	 */
	private static final String [] menuGruposColumns = {
		"_id",
		"Descripcion",
		"Num_Orden"
		};
	/**
	 * Num_Orden is integer, so ordering by it sorts numerically.
	 */
	static final String createMenuGrupos = "create table Menu_Grupos ("
			+ menuGruposColumns[0] + " integer primary key autoincrement, "
			+ menuGruposColumns[1] + " text, " + menuGruposColumns[2]
			+ " integer" + ");";

	/**
	 * Three names for Tamanyos.
	 */
	private static final String [] tamanyosColumns = {
		"_id",
		"ID_Es_Tamayo",
		"ID_Con_Tamanyo"
		};
	/**
	 * Both non-key columns are integer with no constraint, so duplicate pairs are accepted.
	 */
	static final String createTamanyos = "create table Tamanyos ("
			+ tamanyosColumns[0] + " integer primary key autoincrement, "
			+ tamanyosColumns[1] + " integer, " + tamanyosColumns[2]
			+ " integer" + ");";

	/**
	 * Shared by all instances; set in getHelper and cleared in close(), or in getHelper when the
	 * open fails.
	 */
	private static TpvDatabaseHelper dbHelper = null;
	/**
	 * Set only by getHelper and cleared by close(). It stays null when the open fails, so
	 * getDatabase can return null.
	 */
	private static SQLiteDatabase database = null;

	/**
	 * Construction has a side effect only: it fills the shared static fields if they are empty.
	 * Every instance sees the same connection.
	 */
	public DatabaseManager(Context context) {
		// The returned helper is discarded; getDatabase later reads the static database field.
		getHelper(context);
		
	}

	/**
	 * Helper and database are static, so every DatabaseManager shares one connection. Only the
	 * first call after class load, after close(), or after a failed open, builds a helper and opens the database. Later
	 * calls return the existing helper without checking whether the database is still open.
	 */
	private static TpvDatabaseHelper getHelper(Context context) {
		// When a helper already exists, the whole block is skipped, including the isOpen check
		// below.
		if (dbHelper == null) {
			dbHelper = new TpvDatabaseHelper(context);
			// The check guards against replacing a handle that is still open.
			if (database == null || !database.isOpen()) {
				try {
					// A failed open is logged and leaves database null. dbHelper is closed and
					// cleared, so the next construction tries the open again.
					database = dbHelper.getWritableDatabase();
				} catch (SQLiteException e) {
					// The exception is logged and not rethrown, so the constructor completes
					// normally even when no database could be opened.
					Log.e("DatabaseManager", "Could not open database", e);
					dbHelper.close();
					dbHelper = null;
				}
			}
		}
		// Returns null after a failed open, because dbHelper was cleared in the catch block.
		return dbHelper;
	}

	/**
	 * Returns the shared handle, or null before any successful construction, after close(), or
	 * after a failed open. Callers must check for null.
	 */
	public SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * Synchronized on this instance only. The fields are static, so one instance's close() shuts
	 * the connection for every instance.
	 */
	public synchronized void close() {
		if (dbHelper != null) {
			// The helper is closed first, and then the database handle, if one exists, is closed
			// as well.
			dbHelper.close();
			if (database != null) {
				database.close();
			}
			// Clearing both fields lets the next DatabaseManager construction open the database
			// again. Without this, getHelper would keep returning the closed helper.
			dbHelper = null;
			database = null;
		}
	}
}
