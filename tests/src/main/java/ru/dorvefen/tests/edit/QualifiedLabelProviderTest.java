/*
 * Builds a package "library" holding a class "Book". It labels the class through a
 * QualifiedLabelProvider over the bundle activator's composed adapter factory. The test then
 * writes the qualified-names and separator preferences into the instance-scope node. Each write
 * must change getText and getStyledText at once, with no refresh call, and notify the provider's
 * listeners. After every test both keys are removed, so later tests see the defaults again.
 */
package ru.dorvefen.tests.edit;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.junit.After;
import org.junit.Test;

import ru.dorvefen.etc.emf.edit.EmfEditBundleActivator;
import ru.dorvefen.etc.emf.edit.ui.provider.QualifiedLabelProvider;
import ru.dorvefen.etc.emf.edit.ui.preferences.QualifiedNameSeparator;
import ru.dorvefen.etc.emf.edit.ui.preferences.QualifiedNames;

/**
 * The provider follows both preferences as they change, with the example's qualified names
 * of Ecore elements.
 */
public final class QualifiedLabelProviderTest {

	/**
	 * The two keys come from the preference definitions, so the test follows their identifiers as
	 * declared.
	 */
	private final IEclipsePreferences node = InstanceScope.INSTANCE.getNode("ru.dorvefen.etc.emf.edit.ui");
	private final String qualified = new QualifiedNames().get().identifer();
	private final String separator = new QualifiedNameSeparator().get().identifer();

	@After
	public void restore() {
		node.remove(qualified);
		node.remove(separator);
	}

	@Test
	public void preferenceChangeSwitchesLabelsAndSeparatorAtOnce() {
		EPackage library = EcoreFactory.eINSTANCE.createEPackage();
		library.setName("library");
		EClass book = EcoreFactory.eINSTANCE.createEClass();
		book.setName("Book");
		library.getEClassifiers().add(book);
		QualifiedLabelProvider labels = new QualifiedLabelProvider(EmfEditBundleActivator.get().composedAdapterFactory());
		List<LabelProviderChangedEvent> events = new ArrayList<>();
		labels.addListener(events::add);
		try {
			// With both keys absent, the defaults give the qualified form with "/" as the
			// separator.
			assertEquals("library/Book", labels.getText(book));
			node.putBoolean(qualified, false);
			assertEquals("Book", labels.getText(book));
			node.put(separator, "::");
			node.putBoolean(qualified, true);
			assertEquals("library::Book", labels.getText(book));
			assertEquals("library::Book", labels.getStyledText(book).getString());
			// One event per preference write: qualified off, separator "::", qualified on. So
			// changing the separator fires an event even while qualified names are off.
			assertEquals(3, events.size());
		} finally {
			// Disposed in finally, so the provider is released even when an assertion fails.
			labels.dispose();
		}
	}

}
