/*
 * Holds a JavaScript statement that clears the content of the page body.
 */
package com.teltezo.web.constant;

public class EJsConstants {
    public static String ERROR_JS_SRC = "document.body.innerHTML=\"\"";
}
