package styles;

/** The styling a native TemplateView takes; TemplateView.setStyles does not support any yet. */
public class TemplateStyle {
}
