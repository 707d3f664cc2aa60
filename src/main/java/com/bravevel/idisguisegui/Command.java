package com.bravevel.idisguisegui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a subcommand method for CommandManager. Runtime retention is needed so register can read
 * the annotation by reflection. The first alias is the name shown in help and usage lines.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {
	
	String[] aliases();
	
	String description() default "";
	
	// Holding any one of these is enough, and an empty list lets every sender run the command.
	String[] permissions() default {};
	
	// Extra lines printed by "help <command>".
	String[] help() default {};
	
	// Argument text shown after the alias in usage lines.
	String usage() default "";
	
	int min() default 0;
	
	// -1 means no upper limit on the argument count.
	int max() default -1;
	
	boolean onlyPlayers() default false;

}
