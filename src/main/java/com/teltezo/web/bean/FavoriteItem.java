/*
 * Subclass of InstaUser that adds no fields or methods of its own.
 */
package com.teltezo.web.bean;

public class FavoriteItem extends InstaUser {
}
