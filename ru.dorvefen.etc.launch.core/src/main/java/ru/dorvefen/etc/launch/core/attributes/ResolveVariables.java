/*
 * Expands variable expressions in the context of a launch configuration; NOT returns each
 * expression unchanged.
 */
package ru.dorvefen.etc.launch.core.attributes;

import org.eclipse.debug.core.ILaunchConfiguration;

public interface ResolveVariables {

	ResolveVariables NOT = new ResolveVariables() {

		@Override
		public final String resolve(String expression, ILaunchConfiguration configuration) {
			return expression;
		}

	};

	String resolve(String expression, ILaunchConfiguration configuration);

}
