/*
 * Declares an empty class that has no fields or methods.
 */
package com.bradaza.quotesandstatus;

public class AlarmService {
}
