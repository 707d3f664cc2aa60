/*
 * A runtime-visible marker that lists the mob types a handler method serves.
 */
package com.bravevel.idisguisegui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MobDisguiseMenu {
	
	String[] mobTypes();

}
