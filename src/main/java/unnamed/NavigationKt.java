/*
 * Helpers around a Conductor Controller's router backstack: a check for whether a controller is
 * the last entry, push helpers that wrap a controller in a RouterTransaction and hand it to the
 * router only when the caller is on top, and a release pass over ReleasableController instances.
 * The release pass visits the top of a backstack, the top of its last child router, and the tops
 * of all child routers one level below that. The $default variants fill in an omitted tag from a
 * Tagged controller and an omitted change handler as null.
 */
package unnamed;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import com.rensazo.recolor.data.settings.SettingsRepoKt;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationKt {
   /**
    * Compares by identity against the last transaction's controller; an empty backstack gives
    * false because a null top never equals the non-null current.
    */
   public static final boolean isTopOfBackstack(Controller current) {
      Intrinsics.checkNotNullParameter(current, "<this>");
      List backstack = current.getRouter().getBackstack();
      Intrinsics.checkNotNullExpressionValue(backstack, "router.backstack");
      RouterTransaction top = (RouterTransaction) CollectionsKt.lastOrNull(backstack);
      return (top != null ? top.controller() : null) == current;
   }

   // Releases the top controller, the top controller of its last child router,
   // and the top controllers of all child routers of that one.
   public static final void releaseControllers(List backstack) {
      Intrinsics.checkNotNullParameter(backstack, "<this>");
      // lastOrNull turns an empty backstack into a no-op.
      RouterTransaction top = (RouterTransaction) CollectionsKt.lastOrNull(backstack);
      if (top != null) {
         Controller controller = top.controller();
         if (controller != null) {
            ReleasableController releasable;
            // A controller that is not a ReleasableController is not released, but its child
            // routers are still searched.
            if (controller instanceof ReleasableController) {
               releasable = (ReleasableController) controller;
            } else {
               releasable = null;
            }

            if (releasable != null) {
               releasable.release();
            }

            List childRouters = controller.getChildRouters();
            if (childRouters != null) {
               // Only the last child router is followed at this level; the others are left
               // untouched.
               Router childRouter = (Router) CollectionsKt.lastOrNull(childRouters);
               if (childRouter != null) {
                  List childBackstack = childRouter.getBackstack();
                  if (childBackstack != null) {
                     RouterTransaction childTop = (RouterTransaction) CollectionsKt.lastOrNull(childBackstack);
                     if (childTop != null) {
                        Controller child = childTop.controller();
                        if (child != null) {
                           ReleasableController releasableChild;
                           if (child instanceof ReleasableController) {
                              releasableChild = (ReleasableController) child;
                           } else {
                              releasableChild = null;
                           }

                           if (releasableChild != null) {
                              releasableChild.release();
                           }

                           List grandChildRouters = child.getChildRouters();
                           if (grandChildRouters != null) {
                              // Tops are gathered in router order and released in a second pass;
                              // routers with an empty backstack add nothing.
                              ArrayList<Controller> grandChildren = new ArrayList<>();

                              for (Router router : (Iterable<Router>) grandChildRouters) {
                                 List routerBackstack = router.getBackstack();
                                 // Unlike at the outer levels, a null backstack here makes this
                                 // check throw instead of being skipped.
                                 Intrinsics.checkNotNullExpressionValue(routerBackstack, "it.backstack");
                                 RouterTransaction routerTop = (RouterTransaction) CollectionsKt.lastOrNull(routerBackstack);
                                 Controller grandChild;
                                 if (routerTop != null) {
                                    grandChild = routerTop.controller();
                                 } else {
                                    grandChild = null;
                                 }

                                 if (grandChild != null) {
                                    grandChildren.add(grandChild);
                                 }
                              }

                              for (Controller grandChild : grandChildren) {
                                 ReleasableController releasableGrandChild;
                                 if (grandChild instanceof ReleasableController) {
                                    releasableGrandChild = (ReleasableController) grandChild;
                                 } else {
                                    releasableGrandChild = null;
                                 }

                                 if (releasableGrandChild != null) {
                                    releasableGrandChild.release();
                                 }
                              }

                              Unit unit = Unit.INSTANCE;
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   public static final void popCurrentController(Controller current) {
      Intrinsics.checkNotNullParameter(current, "<this>");
      List backstack = current.getRouter().getBackstack();
      Intrinsics.checkNotNullExpressionValue(backstack, "router.backstack");
      // The last entry is dropped before the router call, so the release pass starts from the
      // entry that sat just below that snapshot's top.
      List remaining = CollectionsKt.dropLast(backstack, 1);
      current.getRouter().R(current);
      releaseControllers(remaining);
   }

   public static final void pushController(
      Controller current,
      Controller controller,
      String tag,
      ControllerChangeHandler changeHandler
   ) {
      Intrinsics.checkNotNullParameter(current, "<this>");
      Intrinsics.checkNotNullParameter(controller, "controller");
      Controller target;
      // When current is not the last backstack entry, nothing happens, so a push requested by a
      // controller with another entry above it is dropped.
      if (isTopOfBackstack(current)) {
         target = current;
      } else {
         target = null;
      }

      if (target != null) {
         Router router = target.getRouter();
         if (router != null) {
            RouterTransaction transaction = RouterTransaction.Companion.with(controller);
            // A null tag leaves the transaction's tag unset.
            if (tag != null) {
               transaction.tag(tag);
            }

            // The same handler instance goes to both h and f; a null handler skips both calls.
            if (changeHandler != null) {
               transaction.h(changeHandler);
            }

            if (changeHandler != null) {
               transaction.f(changeHandler);
            }

            router.Y(transaction);
         }
      }
   }

   // Bit 2 of the mask takes the tag from the controller, bit 4 drops the change handler.
   public static void pushController$default(
      Controller current, Controller controller, String tag, ControllerChangeHandler changeHandler, int mask, Object marker
   ) {
      // Example: with mask 2 and a Tagged controller, the passed tag is replaced by getTag(); with
      // mask 2 and any other controller, tag becomes null whatever was passed.
      if ((mask & 2) != 0) {
         Tagged tagged;
         if (controller instanceof Tagged) {
            tagged = (Tagged) controller;
         } else {
            tagged = null;
         }

         if (tagged != null) {
            tag = tagged.getTag();
         } else {
            tag = null;
         }
      }

      // Mask 6 applies both defaults; the marker argument is never read.
      if ((mask & 4) != 0) {
         changeHandler = null;
      }

      pushController(current, controller, tag, changeHandler);
   }

   public static final void pushWithDefaultTransition(
      Controller current, Controller controller, String tag
   ) {
      Intrinsics.checkNotNullParameter(current, "<this>");
      Intrinsics.checkNotNullParameter(controller, "controller");
      Controller target;
      if (isTopOfBackstack(current)) {
         target = current;
      } else {
         target = null;
      }

      if (target != null) {
         Router router = target.getRouter();
         if (router != null) {
            ControllerChangeHandler changeHandler;
            // A new handler is built on each call and shared by the h and f calls below; the class
            // depends only on the API-level check.
            if (SettingsRepoKt.isApi31OrLater()) {
               changeHandler = new ModernTransitionChangeHandler(false);
            } else {
               changeHandler = new LegacyTransitionChangeHandler(false);
            }

            RouterTransaction transaction = RouterTransaction.Companion.with(controller);
            if (tag != null) {
               transaction.tag(tag);
            }

            transaction.h(changeHandler);
            transaction.f(changeHandler);
            router.Y(transaction);
         }
      }
   }

   // Bit 2 of the mask takes the tag from the controller.
   public static void pushWithDefaultTransition$default(
      Controller current, Controller controller, String tag, int mask, Object marker
   ) {
      // Same tag default as pushController$default; this variant has no handler bit because it
      // always builds its own handler.
      if ((mask & 2) != 0) {
         Tagged tagged;
         if (controller instanceof Tagged) {
            tagged = (Tagged) controller;
         } else {
            tagged = null;
         }

         if (tagged != null) {
            tag = tagged.getTag();
         } else {
            tag = null;
         }
      }

      pushWithDefaultTransition(current, controller, tag);
   }
}
