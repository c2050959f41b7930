/*
 * Bundles repositories, interactors, an uploader, preferences, an analytics logger and a share
 * file location into one immutable value. Every constructor argument is checked for null before it
 * is stored. Equality, hashing and toString cover all thirteen fields, so two contexts built from
 * the same objects compare equal and hash alike.
 */
package unnamed;

import com.rensazo.recolor.data.analytics.AnalyticsLogger;
import com.rensazo.recolor.data.effects.EffectRepo;
import com.rensazo.recolor.data.prefs.Prefs;
import com.rensazo.recolor.data.retention.RetentionRepo;
import com.rensazo.recolor.domain.auth.AuthInteractor;
import com.rensazo.recolor.domain.library.LibraryRepo;
import com.rensazo.recolor.domain.publishing.UserContentInteractor;
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo;
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo;
import com.rensazo.recolor.domain.upload.Uploader;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FinalizeContext {
	/**
	 * All fields are final and set once in the constructor.
	 */
	private final LibraryRepo libraryRepo;
	private final EffectRepo effectRepo;
	private final AuthInteractor authInteractor;
	private final UserContentInteractor userContentInteractor;
	private final UserRestrictionsRepo userRestrictionsRepo;
	private final ColoredPicturesRepo coloredPicturesRepo;
	private final RetentionRepo retentionRepo;
	private final InAppBillingRepo inAppBillingRepo;
	private final Uploader uploader;
	private final Prefs prefs;
	private final AnalyticsLogger logger;
	/**
	 * Stored as given; the constructor rejects null for both but checks nothing else, such as
	 * whether the directory exists.
	 */
	private final File shareDir;
	private final String shareFileName;

	/**
	 * Each of the thirteen arguments goes through Intrinsics.checkNotNullParameter, which throws
	 * on null and names the parameter. All checks run before any field is assigned.
	 */
	public FinalizeContext(
			LibraryRepo libraryRepo,
			EffectRepo effectRepo,
			AuthInteractor authInteractor,
			UserContentInteractor userContentInteractor,
			UserRestrictionsRepo userRestrictionsRepo,
			ColoredPicturesRepo coloredPicturesRepo,
			RetentionRepo retentionRepo,
			InAppBillingRepo inAppBillingRepo,
			Uploader uploader,
			Prefs prefs,
			AnalyticsLogger logger,
			File shareDir,
			String shareFileName
	) {
		Intrinsics.checkNotNullParameter(libraryRepo, "libraryRepo");
		Intrinsics.checkNotNullParameter(effectRepo, "effectRepo");
		Intrinsics.checkNotNullParameter(authInteractor, "authInteractor");
		Intrinsics.checkNotNullParameter(userContentInteractor, "userContentInteractor");
		Intrinsics.checkNotNullParameter(userRestrictionsRepo, "userRestrictionsRepo");
		Intrinsics.checkNotNullParameter(coloredPicturesRepo, "coloredPicturesRepo");
		Intrinsics.checkNotNullParameter(retentionRepo, "retentionRepo");
		Intrinsics.checkNotNullParameter(inAppBillingRepo, "inAppBillingRepo");
		Intrinsics.checkNotNullParameter(uploader, "uploader");
		Intrinsics.checkNotNullParameter(prefs, "prefs");
		Intrinsics.checkNotNullParameter(logger, "logger");
		Intrinsics.checkNotNullParameter(shareDir, "shareDir");
		Intrinsics.checkNotNullParameter(shareFileName, "shareFileName");
		this.libraryRepo = libraryRepo;
		this.effectRepo = effectRepo;
		this.authInteractor = authInteractor;
		this.userContentInteractor = userContentInteractor;
		this.userRestrictionsRepo = userRestrictionsRepo;
		this.coloredPicturesRepo = coloredPicturesRepo;
		this.retentionRepo = retentionRepo;
		this.inAppBillingRepo = inAppBillingRepo;
		this.uploader = uploader;
		this.prefs = prefs;
		this.logger = logger;
		this.shareDir = shareDir;
		this.shareFileName = shareFileName;
	}

	/**
	 * Getters return the stored references themselves, so callers share the instances held here.
	 */
	public final AuthInteractor getAuthInteractor() {
		return this.authInteractor;
	}

	public final ColoredPicturesRepo getColoredPicturesRepo() {
		return this.coloredPicturesRepo;
	}

	public final EffectRepo getEffectRepo() {
		return this.effectRepo;
	}

	public final InAppBillingRepo getInAppBillingRepo() {
		return this.inAppBillingRepo;
	}

	public final LibraryRepo getLibraryRepo() {
		return this.libraryRepo;
	}

	/**
	 * Compares fields in declaration order with Intrinsics.areEqual and returns false at the first
	 * mismatch. For example, two contexts that differ only in shareFileName pass the first twelve
	 * checks and fail on the last one.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof FinalizeContext)) {
			return false;
		}

		FinalizeContext that = (FinalizeContext) other;
		if (!Intrinsics.areEqual(this.libraryRepo, that.libraryRepo)) {
			return false;
		} else if (!Intrinsics.areEqual(this.effectRepo, that.effectRepo)) {
			return false;
		} else if (!Intrinsics.areEqual(this.authInteractor, that.authInteractor)) {
			return false;
		} else if (!Intrinsics.areEqual(this.userContentInteractor, that.userContentInteractor)) {
			return false;
		} else if (!Intrinsics.areEqual(this.userRestrictionsRepo, that.userRestrictionsRepo)) {
			return false;
		} else if (!Intrinsics.areEqual(this.coloredPicturesRepo, that.coloredPicturesRepo)) {
			return false;
		} else if (!Intrinsics.areEqual(this.retentionRepo, that.retentionRepo)) {
			return false;
		} else if (!Intrinsics.areEqual(this.inAppBillingRepo, that.inAppBillingRepo)) {
			return false;
		} else if (!Intrinsics.areEqual(this.uploader, that.uploader)) {
			return false;
		} else if (!Intrinsics.areEqual(this.prefs, that.prefs)) {
			return false;
		} else if (!Intrinsics.areEqual(this.logger, that.logger)) {
			return false;
		} else if (!Intrinsics.areEqual(this.shareDir, that.shareDir)) {
			return false;
		} else if (!Intrinsics.areEqual(this.shareFileName, that.shareFileName)) {
			return false;
		}

		else return true;
	}

	public final AnalyticsLogger getLogger() {
		return this.logger;
	}

	public final RetentionRepo getRetentionRepo() {
		return this.retentionRepo;
	}

	public final File getShareDir() {
		return this.shareDir;
	}

	/**
	 * Folds each field's hash in declaration order as h = h * 31 + next, starting from
	 * libraryRepo. If libraryRepo, effectRepo and authInteractor hash to 1, 2 and 3, the first
	 * steps give 1 * 31 + 2 = 33, then 33 * 31 + 3 = 1026. Multiplication wraps on int overflow.
	 * Calling hashCode directly needs no null guard because the constructor rejects null for every
	 * field. The same fields are compared in equals, which keeps equals and hashCode consistent.
	 */
	@Override
	public int hashCode() {
		return (
				(
					(
							(
									(
											(
													(
															(
																	(
																			(
																					(
																							(this.libraryRepo.hashCode() * 31 + this.effectRepo.hashCode()) * 31
																									+ this.authInteractor.hashCode()
																					)
																							* 31
																							+ this.userContentInteractor.hashCode()
																			)
																					* 31
																					+ this.userRestrictionsRepo.hashCode()
																	)
																			* 31
																			+ this.coloredPicturesRepo.hashCode()
															)
																	* 31
																	+ this.retentionRepo.hashCode()
													)
															* 31
															+ this.inAppBillingRepo.hashCode()
											)
													* 31
													+ this.uploader.hashCode()
									)
											* 31
											+ this.prefs.hashCode()
							)
									* 31
									+ this.logger.hashCode()
					)
							* 31
							+ this.shareDir.hashCode()
			)
					* 31
					+ this.shareFileName.hashCode()
		);
	}

	public final String getShareFileName() {
		return this.shareFileName;
	}

	public final Uploader getUploader() {
		return this.uploader;
	}

	public final UserContentInteractor getUserContentInteractor() {
		return this.userContentInteractor;
	}

	public final UserRestrictionsRepo getUserRestrictionsRepo() {
		return this.userRestrictionsRepo;
	}

	/**
	 * Prints every field as name=value in declaration order.
	 */
	@Override
	public String toString() {
		return "FinalizeContext(libraryRepo="
				+ this.libraryRepo
				+ ", effectRepo="
				+ this.effectRepo
				+ ", authInteractor="
				+ this.authInteractor
				+ ", userContentInteractor="
				+ this.userContentInteractor
				+ ", userRestrictionsRepo="
				+ this.userRestrictionsRepo
				+ ", coloredPicturesRepo="
				+ this.coloredPicturesRepo
				+ ", retentionRepo="
				+ this.retentionRepo
				+ ", inAppBillingRepo="
				+ this.inAppBillingRepo
				+ ", uploader="
				+ this.uploader
				+ ", prefs="
				+ this.prefs
				+ ", logger="
				+ this.logger
				+ ", shareDir="
				+ this.shareDir
				+ ", shareFileName="
				+ this.shareFileName
				+ ")";
	}
}
