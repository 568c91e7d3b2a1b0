/*
 * Holds the consent enums that Enhance and the adapters pass between them.
 */
package co.enhance.core;

public class DataConsent
{
	public enum Type { API }

	public enum Status { NOT_GIVEN, OPTED_IN, OPTED_OUT }
}
