/*
 * Post action that reports a post for the given reason, compared by its reason alone.
 */
package unnamed;

import com.rensazo.recolor.domain.moderation.ReportReason;

public final class ReportPostAction extends PostAction {
  private final ReportReason reason;

  public ReportPostAction(ReportReason reason) {
    super(null);
    this.reason = reason;
  }

  public final ReportReason getReason() {
    return reason;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    // Reasons are compared with ==, by identity rather than equals.
    return (other instanceof ReportPostAction) && this.reason == ((ReportPostAction) other).reason;
  }

  public int hashCode() {
    return this.reason.hashCode();
  }

  public String toString() {
    return "ReportPost(reason=" + this.reason + ')';
  }
}
