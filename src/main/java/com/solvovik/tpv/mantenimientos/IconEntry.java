package com.solvovik.tpv.mantenimientos;

/**
 * Icono de mesa para el spinner de ConfigMesasActivity. iconName es el nombre del drawable
 * ("drawable/x") que guarda la mesa y que resuelve el mapa de mesas (con sus variantes _ocu y _pre).
 */
class IconEntry {

	private final String iconName;
	private final String description;

	IconEntry(String iconName, String description) {
		this.iconName = iconName;
		this.description = description;
	}

	String getIconName() {
		return iconName;
	}

	String getDescription() {
		return description;
	}
}
