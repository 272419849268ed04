/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.base;

import java.util.Optional;

import org.eclipse.passage.lic.api.ServiceInvocationResult;
import org.eclipse.passage.lic.api.diagnostic.Diagnostic;

public final class BaseServiceInvocationResult<T> implements ServiceInvocationResult<T> {

	private final Diagnostic diagnostic;
	private final Optional<T> data;

	public BaseServiceInvocationResult(Diagnostic diagnostic, T data) {
		this.diagnostic = diagnostic;
		this.data = Optional.ofNullable(data);
	}

	public BaseServiceInvocationResult(Diagnostic diagnostic) {
		this(diagnostic, null);
	}

	@Override
	public Optional<T> data() {
		return data;
	}

	@Override
	public Diagnostic diagnostic() {
		return diagnostic;
	}

}
