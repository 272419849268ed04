package ru.dorvefen.cordon.ltk.base.environments;

/**
 * Assesses the runtime environment that a license is to be issued for; an OSGi service.
 */
public interface EnvironmentAssessmentService {

	EnvironmentAssessmentOutcome assess();

}
