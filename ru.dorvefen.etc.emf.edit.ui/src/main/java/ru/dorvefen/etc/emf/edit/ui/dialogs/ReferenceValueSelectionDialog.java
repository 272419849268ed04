/*
 * Lets the user pick values for an EMF reference of a given owner from elements that a stream
 * supplies on each fill. Items are named, sorted and matched by their cached label text, and the
 * search pattern matches anywhere in that text. Above the list, check boxes switch the applicable
 * feature filtrations and a modifier preference. Each toggle saves its preference and reschedules
 * a refresh, and the list filter reads the saved filtration state back. close must run so that the
 * label cache is unregistered from its provider.
 */
package ru.dorvefen.etc.emf.edit.ui.dialogs;

import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.runtime.preferences.OsgiPreferenceMetadataStore;
import org.eclipse.core.runtime.preferences.PreferenceMetadata;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.service.prefs.BackingStoreException;

import ru.dorvefen.etc.emf.edit.filter.FeatureFiltration;
import ru.dorvefen.etc.emf.edit.filter.Filtering;
import ru.dorvefen.etc.emf.edit.filter.FiltersForFeature;
import ru.dorvefen.etc.emf.edit.ui.EmfEditUi;
import ru.dorvefen.etc.emf.edit.ui.filter.FiltersViewerFilter;
import ru.dorvefen.etc.emf.edit.ui.preferences.QualifiedNames;
import ru.dorvefen.etc.emf.internal.edit.ui.Activator;

public final class ReferenceValueSelectionDialog extends FilteredItemsSelectionDialog {

	private final EObject owner;
	private final EReference feature;
	private final Supplier<Stream<EObject>> scope;
	private final Filtering filtering;
	private final FiltersViewerFilter filter;
	private final LabelTextCache labeling;

	public ReferenceValueSelectionDialog(
			Shell shell,
			boolean multi,
			EObject owner,
			EReference feature,
			Supplier<Stream<EObject>> scope) {
		this(shell, multi, owner, feature, scope,
				new DefaultLabelProviderSupplier().get());
	}

	public ReferenceValueSelectionDialog(Shell shell, //
			boolean multi, //
			EObject owner, //
			EReference feature, //
			Supplier<Stream<EObject>> scope, //
			ILabelProvider labels //
	) {
		super(shell, multi);
		this.owner = owner;
		this.feature = feature;
		this.scope = scope;
		this.labeling = new LabelTextCache(labels);
		// The Filtering service must be set before settleViewerFilter runs, because that method
		// hands it to FiltersForFeature.
		this.filtering = PlatformUI.getWorkbench().getService(Filtering.class);
		this.filter = settleViewerFilter();
	}

	private FiltersViewerFilter settleViewerFilter() {
		FiltersViewerFilter viewerFilter = new FiltersViewerFilter(
				new FiltersForFeature(owner, feature, filtering, this::filterEnabled));
		addListFilter(viewerFilter);
		return viewerFilter;
	}

	@Override
	protected final Control createExtendedContentArea(Composite parent) {
		createFiltering(parent);
		createModifiers(parent);
		// Attaching here, while the dialog builds its content, installs the cached provider for
		// both the list and the details pane.
		labeling.attach(this);
		return parent;
	}

	@Override
	protected final IDialogSettings getDialogSettings() {
		Activator plugin = Activator.getPlugin();
		// Settings live in a section named after the dialog's class; it is created on first use,
		// and later opens reuse it.
		IDialogSettings section = plugin.getDialogSettings().getSection(getClass().getName());
		if (section == null) {
			section = plugin.getDialogSettings().addNewSection(getClass().getName());
		}
		return section;
	}

	@Override
	protected final IStatus validateItem(Object item) {
		return Status.OK_STATUS;
	}

	@Override
	protected final ItemsFilter createFilter() {
		return new ReferenceItemsFilter();
	}

	@Override
	protected final Comparator<?> getItemsComparator() {
		return new Comparator<>() {

			@Override
			public final int compare(Object a, Object b) {
				// Items are ordered by label text, so the order matches what the user sees and
				// uses the same cache as matching.
				return getElementName(a).compareTo(getElementName(b));
			}
		};
	}

	final class ReferenceItemsFilter extends ItemsFilter {

		private ReferenceValueSelectionDialog dialog;

		ReferenceItemsFilter() {
			dialog = ReferenceValueSelectionDialog.this;
			// Wrapping the pattern in asterisks turns the typed text into a substring match. For
			// example, "foo" becomes "*foo*". An empty pattern becomes just "*", because after the
			// first step it already ends with the wildcard.
			String pattern = patternMatcher.getPattern();
			String wildcard = "*"; //$NON-NLS-1$
			if (!pattern.startsWith(wildcard)) {
				pattern = wildcard + pattern;
			}
			if (!pattern.endsWith(wildcard)) {
				pattern = pattern + wildcard;
			}
			patternMatcher.setPattern(pattern);
		}

		@Override
		public final boolean matchItem(Object item) {
			if (item instanceof EObject eObject) {
				return matches(dialog.getElementName(eObject));
			}
			return false;
		}

		@Override
		public final boolean isConsistentItem(Object item) {
			if (item instanceof EObject eObject) {
				// A remembered item counts as consistent only while it is an EObject still
				// contained in a resource.
				if (eObject.eResource() != null) {
					return true;
				}
			}
			return false;
		}

	}

	@Override
	protected final void fillContentProvider(AbstractContentProvider consumer, ItemsFilter filter,
			IProgressMonitor monitor) throws CoreException {
		// scope is called on each fill, so a new stream is taken every time the list is refilled.
		scope.get().forEach(element -> consumer.add(element, filter));
	}

	public final String getElementName(Object item) {
		return labeling.textOf(item);
	}

	@Override
	public final boolean close() {
		// Unregisters the cache from the label provider so that it receives no change events after
		// the dialog closes.
		labeling.dispose();
		return super.close();
	}

	private void createFiltering(Composite parent) {
		List<FeatureFiltration> filtrations = filtering.facilities().stream()
				.filter(filtration -> filtration.applicable(owner, feature)).toList();
		// If no filtration applies to this owner and feature, no Filters group is created.
		if (filtrations.isEmpty()) {
			return;
		}
		Group group = group(parent, "Filters");
		// This store writes to the same instance-scope node that filterEnabled reads, so a toggled
		// box takes effect on the next refresh.
		ScopedPreferenceStore store = new ScopedPreferenceStore(InstanceScope.INSTANCE, filtering.qualifier());
		filtrations.forEach(filtration -> installButton(filtration, group, store));
	}

	private void createModifiers(Composite parent) {
		Group group = group(parent, "Modifiers");
		// The modifier preference lives in this bundle's own node, which is separate from the
		// filtrations' node.
		IEclipsePreferences preferences = InstanceScope.INSTANCE.getNode(EmfEditUi.qualifier.symbolic());
		OsgiPreferenceMetadataStore store = new OsgiPreferenceMetadataStore(preferences);
		QualifiedNames names = new QualifiedNames();
		check(group, names.get(), store).addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> {
			modifiersSelected(event, store, preferences);
		}));
	}

	private Group group(Composite parent, String name) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(name);
		// The group spans both columns of the parent grid and stretches horizontally; its own grid
		// also has two columns.
		group.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).create());
		group.setLayout(GridLayoutFactory.fillDefaults().numColumns(2).create());
		return group;
	}

	private void installButton(FeatureFiltration filtration, Group group, ScopedPreferenceStore store) {
		check(group, filtration).addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> {
			filterSelected(event, store);
		}));
	}

	private Button check(final Composite parent, String text, String preference, boolean selection) {
		Button button = new Button(parent, SWT.CHECK);
		button.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());
		button.setText(text);
		// The preference key is kept as widget data, and filterSelected reads it back as the key
		// to write.
		button.setData(preference);
		button.setSelection(selection);
		return button;
	}

	private Button check(final Composite parent, PreferenceMetadata<Boolean> metadata, //
			OsgiPreferenceMetadataStore store) {
		// The box starts in the stored state, or in the metadata's default when nothing is stored.
		Boolean selection = store.load(metadata);
		return check(parent, metadata.name(), metadata.identifer(), selection);
	}

	private Button check(final Composite parent, FeatureFiltration filtration) {
		return check(parent, filtration.name(), filtration.id(), filterEnabled(filtration));
	}

	private boolean filterEnabled(FeatureFiltration filtration) {
		// Looks up the filtration's id in the filtering qualifier's instance node, defaulting to
		// false.
		FiltrationPreference preference = new FiltrationPreference(filtering, filtration);
		OsgiPreferenceMetadataStore store = new OsgiPreferenceMetadataStore(
				InstanceScope.INSTANCE.getNode(preference.filtering.qualifier()));
		return store.load(new PreferenceMetadata<>(Boolean.class, //
				preference.filtration.id(), // identifier
				Boolean.FALSE, // default value
				preference.filtration.id() // name
		));
	}

	private void modifiersSelected(SelectionEvent event, OsgiPreferenceMetadataStore store,
			IEclipsePreferences preferences) {
		Button button = (Button) event.widget;
		// The selection is saved under the QualifiedNames metadata key and flushed to the backing
		// store; the refresh is scheduled even if the flush throws.
		store.save(button.getSelection(), new QualifiedNames().get());
		try {
			preferences.flush();
		} catch (BackingStoreException e) {
			// ignore
		}
		scheduleRefresh();
	}

	private void filterSelected(SelectionEvent event, ScopedPreferenceStore store) {
		Button button = (Button) event.widget;
		// The button's data holds the filtration id and is used as the key, so the value lands
		// where filterEnabled looks it up.
		store.setValue(String.valueOf(button.getData()), button.getSelection());
		try {
			store.save();
		} catch (Exception e) {
			// ignore
		}
		scheduleRefresh();
	}

}
