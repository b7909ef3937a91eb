package com.cytaria.util;

/**
 * A data mirror that answered; baseUrl is where its versions/ and city archives are.
 */
public final class Mirror {
	public String baseUrl;
}
