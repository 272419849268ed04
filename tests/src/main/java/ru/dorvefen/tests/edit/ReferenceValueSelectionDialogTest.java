/*
 * Opens ReferenceValueSelectionDialog without blocking, on the active window's shell, for the
 * eSuperTypes reference of a class "Book". The four candidates are Item, Author, BookShelf and
 * Borrowable, where Item and Borrowable are abstract. Tests find widgets by walking the dialog
 * shell's control tree and click by sending Selection events. The table is polled, while pending
 * UI events are dispatched, until it shows the expected labels. The hide-abstract and
 * qualified-names preferences are cleared before and after each test, so each starts from the
 * defaults and what a test leaves remembered does not reach the next.
 */
package ru.dorvefen.tests.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.dorvefen.etc.emf.edit.ui.dialogs.ReferenceValueSelectionDialog;
import ru.dorvefen.etc.emf.edit.ui.preferences.QualifiedNames;

/**
 * The dialog on the super types of a class, with the example's filtration and qualified
 * names.
 */
public final class ReferenceValueSelectionDialogTest {

	/**
	 * Key of the hide-abstract filter, kept in the filters node.
	 */
	private static final String HIDE_ABSTRACT = "ru.dorvefen.example.edit.hideAbstract";
	private final IEclipsePreferences filters = InstanceScope.INSTANCE.getNode("ru.dorvefen.etc.emf.edit");
	private final IEclipsePreferences modifiers = InstanceScope.INSTANCE.getNode("ru.dorvefen.etc.emf.edit.ui");
	private final String qualified = new QualifiedNames().get().identifer();
	/**
	 * Candidate order Item, Author, BookShelf, Borrowable; index 2 is BookShelf, which the OK test
	 * expects back.
	 */
	private final List<EObject> candidates = new ArrayList<>();
	/**
	 * Owner of the reference; it is not among the candidates.
	 */
	private EClass owner;
	private ReferenceValueSelectionDialog dialog;

	@Before
	public void model() {
		EPackage library = EcoreFactory.eINSTANCE.createEPackage();
		library.setName("library");
		// The package sits in an in-memory resource with a memory: URI; nothing is saved.
		new ResourceImpl(URI.createURI("memory:/library.ecore")).getContents().add(library);
		owner = type(library, "Book", false);
		candidates.addAll(List.of(type(library, "Item", true), type(library, "Author", false),
				type(library, "BookShelf", false), type(library, "Borrowable", true)));
		// Clears values left by earlier runs before any dialog reads them.
		filters.remove(HIDE_ABSTRACT);
		modifiers.remove(qualified);
	}

	@After
	public void close() {
		// Null when a test failed before any dialog was opened.
		if (dialog != null) {
			dialog.close();
		}
		filters.remove(HIDE_ABSTRACT);
		modifiers.remove(qualified);
	}

	@Test
	public void patternNarrowsCandidatesAndOkReturnsTheChosen() {
		open();
		// The pattern "bo" keeps BookShelf and Borrowable and drops Item and Author.
		find(Text.class).get(0).setText("bo");
		assertEquals(List.of("library/BookShelf", "library/Borrowable"), shown(List.of("library/BookShelf", "library/Borrowable")));
		Table table = find(Table.class).get(0);
		// setSelection sends no event, so a Selection event carrying the item is sent by hand to
		// let the dialog take the choice before OK.
		table.setSelection(0);
		Event event = new Event();
		event.item = table.getItem(0);
		table.notifyListeners(SWT.Selection, event);
		click(button("OK"));
		// The result is the BookShelf class itself, candidates.get(2).
		assertArrayEquals(new Object[] { candidates.get(2) }, dialog.getResult());
	}

	@Test
	public void enabledFiltrationHidesItemsAndIsRemembered() {
		open();
		List<String> concrete = List.of("library/Author", "library/BookShelf");
		// Hiding abstract classes removes Item and Borrowable.
		click(button("Hide abstract classes"));
		assertEquals(concrete, shown(concrete));
		// The preference is already stored right after the click, before the dialog closes.
		assertTrue(filters.getBoolean(HIDE_ABSTRACT, false));
		dialog.close();
		// The reopened dialog starts with the box checked and the list already filtered, read back
		// from the stored preference.
		open();
		assertTrue(button("Hide abstract classes").getSelection());
		assertEquals(concrete, shown(concrete));
	}

	@Test
	public void qualifiedNamesModifierRelabelsWhatPatternsMatchAndIsRemembered() {
		open();
		find(Text.class).get(0).setText("lib");
		// "lib" matches all four qualified labels. The table lists them alphabetically, not in the
		// order of candidates.
		assertEquals(4, shown(List.of("library/Author", "library/BookShelf", "library/Borrowable", "library/Item")).size());
		// Unchecks qualified names, which are on by default. The labels become simple names, so
		// "libr" then matches none.
		click(button("Qualified names"));
		find(Text.class).get(0).setText("libr");
		assertEquals(List.of(), shown(List.of()));
		// The default passed here is true, so false proves the value was written.
		assertFalse(modifiers.getBoolean(qualified, true));
		dialog.close();
		open();
		assertFalse(button("Qualified names").getSelection());
		// The new dialog starts with an empty pattern and simple names, listing all four.
		assertEquals(List.of("Author", "BookShelf", "Borrowable", "Item"), shown(List.of("Author", "BookShelf", "Borrowable", "Item")));
	}

	@Test
	public void labelChangedToNullIsNotServedStale() {
		// A label provider whose text can be changed afterwards; rename fires a change event for
		// the owner.
		var labels = new LabelProvider() {
			private String text = "Book";

			@Override
			public String getText(Object element) {
				return text;
			}

			void rename(String to) {
				text = to;
				fireLabelProviderChanged(new LabelProviderChangedEvent(this, owner));
			}
		};
		// This constructor also takes the label provider as its last argument.
		dialog = new ReferenceValueSelectionDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), true,
				owner, EcorePackage.Literals.ECLASS__ESUPER_TYPES, candidates::stream, labels);
		dialog.setBlockOnOpen(false);
		dialog.open();
		assertEquals("Book", dialog.getElementName(owner));
		// After the text changes to null, the dialog must answer null rather than the earlier
		// "Book".
		labels.rename(null);
		assertNull(dialog.getElementName(owner));
	}

	private EClass type(EPackage container, String name, boolean isAbstract) {
		EClass type = EcoreFactory.eINSTANCE.createEClass();
		type.setName(name);
		type.setAbstract(isAbstract);
		container.getEClassifiers().add(type);
		return type;
	}

	/**
	 * setBlockOnOpen(false) makes open return at once, so the test goes on in the same UI thread
	 * while the dialog stays open.
	 */
	private void open() {
		Supplier<Stream<EObject>> scope = candidates::stream;
		dialog = new ReferenceValueSelectionDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), true,
				owner, EcorePackage.Literals.ECLASS__ESUPER_TYPES, scope);
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	/**
	 * The labels of the list once they are the expected ones, or after five seconds.
	 */
	private List<String> shown(List<String> expected) {
		// Polls for at most five seconds without sleeping. Each round first drains every pending
		// event, then reads the first table's labels. The last list read is returned even when it
		// never matched, so the caller's assertEquals reports what was shown.
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 5000;
		List<String> shown = List.of();
		while (System.currentTimeMillis() < end) {
			while (display.readAndDispatch()) {
				// the dialog's jobs report to the UI thread
			}
			shown = Stream.of(find(Table.class).get(0).getItems()).map(TableItem::getText).toList();
			if (shown.equals(expected)) {
				break;
			}
		}
		return shown;
	}

	private Button button(String text) {
		// Matches the exact button text; throws when no such button exists.
		return find(Button.class).stream().filter(button -> text.equals(button.getText())).findFirst().orElseThrow();
	}

	private void click(Button button) {
		// A check button is toggled first, as an event alone leaves its state unchanged; a push
		// button only gets the event.
		if ((button.getStyle() & SWT.CHECK) != 0) {
			button.setSelection(!button.getSelection());
		}
		button.notifyListeners(SWT.Selection, new Event());
	}

	private <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<>();
		// Walks depth first from the dialog's shell, parent before children, so get(0) is the
		// first match in that order.
		collect(dialog.getShell(), type, found);
		return found;
	}

	private <T> void collect(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite composite) {
			for (Control child : composite.getChildren()) {
				collect(child, type, found);
			}
		}
	}

}
